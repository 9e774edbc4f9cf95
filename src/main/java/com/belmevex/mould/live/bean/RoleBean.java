package com.belmevex.mould.live.bean;

import java.io.Serializable;

/**
 * The user's role in a room: "owner", "manager" or "normal". Passed to the room settings as a
 * Serializable extra. The room creates an empty one before the server answers and compares its role
 * with equals, so the role is "" until then.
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
