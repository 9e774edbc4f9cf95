package com.belmevex.mould.live.bean;

/**
 * Relationship of the current user to another: "" (none), "following" or "blacklist".
 */
public class RelationshipBean {

    private String relationship;

    public String getRelationship() {
        return relationship;
    }
}
