/*
 * Plain stand-in for the account SDK's user model (com.quavivik.account.api.model.UserInfo), which
 * can't be had: the signed-in user.
 */
package com.quavivik.account.api.model;

public class UserInfo {

    private final long userId;

    public UserInfo(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
