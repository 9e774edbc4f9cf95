/*
 * Holds a name and a to_account_id string, both null until set; nothing here checks them or ties
 * them together.
 */
package com.belmevex.mould.live.bean;

public class CheckUserBean  {

    private String name;
    private String to_account_id;

    public String getTo_account_id() {
        return to_account_id;
    }

    public void setTo_account_id(String to_account_id) {
        this.to_account_id = to_account_id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



}
