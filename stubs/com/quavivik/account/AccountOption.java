/*
 * Plain stand-in for the account SDK's options (com.quavivik.account.AccountOption), which can't be
 * had. The plain login screen uses the app's name as its heading; the other options belong to
 * the real sign-in service's screens and are taken and left unused.
 */
package com.quavivik.account;

public class AccountOption {

    private String contentAppName;

    String getContentAppName() {
        return contentAppName;
    }

    public static class AccountOptionBuilder {
        private final AccountOption option = new AccountOption();

        public AccountOptionBuilder setTrial(boolean trial) {
            return this;
        }

        public AccountOptionBuilder setMailRegisterDisabled(boolean disabled) {
            return this;
        }

        public AccountOptionBuilder setRegisterSkipInterest(boolean skip) {
            return this;
        }

        public AccountOptionBuilder setSavePassword(boolean save) {
            return this;
        }

        public AccountOptionBuilder setShowCloseButton(boolean show) {
            return this;
        }

        public AccountOptionBuilder setIsSupportFullScreen(boolean fullScreen) {
            return this;
        }

        public AccountOptionBuilder setContentAppName(String name) {
            option.contentAppName = name;
            return this;
        }

        public AccountOptionBuilder setContentAppLogoNameFromAsset(String assetName) {
            return this;
        }

        public AccountOptionBuilder setHideWeChat(boolean hide) {
            return this;
        }

        public AccountOption build() {
            return option;
        }
    }
}
