/*
 * Holds an immutable set of up to three action-bar icons, each a drawable id paired with its click
 * listener. Callers fill ActionBarIconOptionsBuilder through its chained setters and then call
 * build. Build copies every builder field once into the final fields, so changing the builder
 * afterwards leaves an already built object unchanged.
 */
package com.quavivik.browser;

import android.view.View;

/**
 * Up to three host icons of the action bar: a drawable id and a click listener each. An icon shows
 * only when its listener is set. Built only through ActionBarIconOptionsBuilder.
 */
public class ActionBarIconOptions {

    private final int mActionID;
    private final View.OnClickListener mActionOnClickListener;
    private final int mSecondActionID;
    private final View.OnClickListener mSecondActionOnClickListener;
    private final int mThirdActionID;
    private final View.OnClickListener mThirdActionOnClickListener;

    private ActionBarIconOptions(ActionBarIconOptionsBuilder builder) {
        mActionID = builder.mNestedActionID;
        mActionOnClickListener = builder.mNestedActionOnClickListener;
        mSecondActionID = builder.mNestedSecondActionID;
        mSecondActionOnClickListener = builder.mNestedSecondActionOnClickListener;
        mThirdActionID = builder.mNestedThirdActionID;
        mThirdActionOnClickListener = builder.mNestedThirdActionOnClickListener;
    }

    public int getActionID() {
        return mActionID;
    }

    public View.OnClickListener getActionOnClickListener() {
        return mActionOnClickListener;
    }

    public int getSecondActionID() {
        return mSecondActionID;
    }

    public View.OnClickListener getSecondActionOnClickListener() {
        return mSecondActionOnClickListener;
    }

    public int getThirdActionID() {
        return mThirdActionID;
    }

    public View.OnClickListener getThirdActionOnClickListener() {
        return mThirdActionOnClickListener;
    }

    public static class ActionBarIconOptionsBuilder {
        /**
         * Slots that are never set keep drawable id 0 and a null listener.
         */
        private int mNestedActionID;
        private View.OnClickListener mNestedActionOnClickListener;
        private int mNestedSecondActionID;
        private View.OnClickListener mNestedSecondActionOnClickListener;
        private int mNestedThirdActionID;
        private View.OnClickListener mNestedThirdActionOnClickListener;

        /**
         * Each setter replaces both values of its slot, so a second call for the same slot
         * overwrites the first, and passing a null listener leaves that slot with no listener.
         */
        public ActionBarIconOptionsBuilder setAction(int drawableId, View.OnClickListener onClickListener) {
            mNestedActionID = drawableId;
            mNestedActionOnClickListener = onClickListener;
            return this;
        }

        public ActionBarIconOptionsBuilder setSecondAction(int drawableId, View.OnClickListener onClickListener) {
            mNestedSecondActionID = drawableId;
            mNestedSecondActionOnClickListener = onClickListener;
            return this;
        }

        public ActionBarIconOptionsBuilder setThirdAction(int drawableId, View.OnClickListener onClickListener) {
            mNestedThirdActionID = drawableId;
            mNestedThirdActionOnClickListener = onClickListener;
            return this;
        }

        /**
         * Every call makes a new object, so one builder can yield several option sets that differ
         * by the setters called in between.
         */
        public ActionBarIconOptions build() {
            return new ActionBarIconOptions(this);
        }
    }
}
