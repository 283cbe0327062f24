/*
 * Plain stand-in for the account SDK's runtime (com.quavivik.account.AccountRunTime), which can't
 * be had: the object the application registers with RunTimeManager.
 */
package com.quavivik.account;

public class AccountRunTime {

    private static final AccountRunTime INSTANCE = new AccountRunTime();

    public static AccountRunTime instance() {
        return INSTANCE;
    }
}
