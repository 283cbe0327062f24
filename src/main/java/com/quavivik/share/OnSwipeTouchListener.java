/*
 * Detects a horizontal swipe by keeping the down position and comparing it with the up position;
 * move events are ignored. Subclasses override onSwipeLeft or onSwipeRight to act on it.
 */
package com.quavivik.share;

import android.view.MotionEvent;

/**
 * Tells a horizontal swipe from the touch events it is fed: a gesture that ends at least
 * SWIPE_DISTANCE pixels to the left or right of where it began, more across than up or down.
 */
public class OnSwipeTouchListener {

    private static final int SWIPE_DISTANCE = 100;

    private float mDownX;

    private float mDownY;

    /**
     * Returns true when the event ends a swipe.
     */
    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                // Example: down at (10, 50) and up at (150, 80) give dx 140, which is at least 100
                // and above the vertical 30, so it is a right swipe. Equal across and vertical
                // travel does not count.
                if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(dx) <= Math.abs(event.getY() - mDownY)) {
                    return false;
                }
                if (dx > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
                return true;
            default:
                return false;
        }
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
