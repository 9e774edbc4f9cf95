package com.belmevex.mould.live.bean;

import java.io.Serializable;

/**
 * The user's role in a room: "owner", "manager" or "tourist"; "" (a guest) until it is known. Passed
 * to the room settings as a Serializable extra.
 */
public class RoleBean implements Serializable {

    private String role = "";

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
