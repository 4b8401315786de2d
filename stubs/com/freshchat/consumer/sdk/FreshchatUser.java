/*
 * Stand-in for the Freshchat SDK's FreshchatUser (not served by the Maven registry): the chat user's
 * ids and details.
 */
package com.freshchat.consumer.sdk;

public class FreshchatUser {

    private String externalId;
    private String restoreId;
    private String firstName;
    private String email;

    public String getExternalId() {
        return externalId;
    }

    void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getRestoreId() {
        return restoreId;
    }

    void setRestoreId(String restoreId) {
        this.restoreId = restoreId;
    }

    public String getFirstName() {
        return firstName;
    }

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }
}
