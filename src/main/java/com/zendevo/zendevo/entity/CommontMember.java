/*
 * Read-only view of a shared member's id, account, nickname and status number; it has no setters,
 * and status is 0 when nothing fills it.
 */
package com.zendevo.zendevo.entity;

/**
 * A family member the user shares with.
 */
public class CommontMember {

    private String id;
    private String memberAccount;
    private String memberNickname;
    private int status;

    public String getId() {
        return id;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public String getMemberNickname() {
        return memberNickname;
    }

    public int getStatus() {
        return status;
    }
}
