/*
 * Describes one user a camera is shared with. Every field is set by the constructor. Only days can
 * change later, through setDays, and the rest stay as constructed.
 */
package com.zendevo.zendevo.entity;

/**
 * A user a camera is shared with.
 */
public class Member implements java.io.Serializable {

    private String userId;
    private String name;
    private String email;
    private int status;
    private int days;
    private boolean familyMember;

    public Member(String userId, String name, String email, int status, int days, boolean familyMember) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.status = status;
        this.days = days;
        this.familyMember = familyMember;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public int getStatus() {
        return status;
    }

    public int getDays() {
        return days;
    }

    /**
     * Accepts any int, including zero or negative, without a check.
     */
    public void setDays(int days) {
        this.days = days;
    }

    public boolean isFamilyMember() {
        return familyMember;
    }
}
