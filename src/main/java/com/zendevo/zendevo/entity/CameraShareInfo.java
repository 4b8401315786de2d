/*
 * Holds a camera's share code, expiry text, days left and members. The setters fill the fields,
 * and setMembers grows the member list one entry at a time.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing of a camera: the share code and its members.
 */
public class CameraShareInfo {

    private String shareCode;
    private String expireTime;
    private int leftDays;
    private List<Member> members = new ArrayList<>();

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(int leftDays) {
        this.leftDays = leftDays;
    }

    public List<Member> getMembers() {
        return members;
    }

    /**
     * Adds a member.
     */
    public void setMembers(Member member) {
        // Appends instead of replacing, so the same member passed twice is stored twice.
        members.add(member);
    }
}
