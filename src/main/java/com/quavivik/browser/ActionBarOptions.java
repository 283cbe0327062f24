/*
 * Carries the action bar's size and colours as an immutable value that ActionBarOptionsBuilder
 * assembles through chained setters and build. JSWebViewActivity converts the height to pixels for
 * the bar's layout and passes the whole object on when it styles the bar.
 */
package com.quavivik.browser;

/**
 * The action bar's height (dp) and colours (ARGB). Built only through ActionBarOptionsBuilder.
 */
public class ActionBarOptions {

    private final int mHeight;
    private final int mIconColor;
    private final int mBackgroundColor;
    private final int mTitleColor;

    private ActionBarOptions(int height, int iconColor, int backgroundColor, int titleColor) {
        mHeight = height;
        mIconColor = iconColor;
        mBackgroundColor = backgroundColor;
        mTitleColor = titleColor;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getIconColor() {
        return mIconColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public static class ActionBarOptionsBuilder {
        /**
         * Unset fields stay 0, so an unset height gives a zero-dp bar and an unset colour is ARGB
         * 0x00000000, which is fully transparent.
         */
        private int mNestedHeight;
        private int mNestedIconColor;
        private int mNestedBackgroundColor;
        private int mNestedTitleColor;

        public ActionBarOptionsBuilder setHeight(int height) {
            mNestedHeight = height;
            return this;
        }

        public ActionBarOptionsBuilder setIconColor(int iconColor) {
            mNestedIconColor = iconColor;
            return this;
        }

        public ActionBarOptionsBuilder setBackgroundColor(int backgroundColor) {
            mNestedBackgroundColor = backgroundColor;
            return this;
        }

        public ActionBarOptionsBuilder setTitleColor(int titleColor) {
            mNestedTitleColor = titleColor;
            return this;
        }

        public ActionBarOptions build() {
            // Copies the current values; later setter calls affect only objects built after them.
            return new ActionBarOptions(mNestedHeight, mNestedIconColor, mNestedBackgroundColor, mNestedTitleColor);
        }
    }
}
