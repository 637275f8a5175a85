/*
 * Turns an AppBarLayout's vertical offset into one of three states and calls the subclass's
 * onStateChanged only when the state differs from the last one, which it keeps in mCurrentState.
 * Offsets arrive pixel by pixel while the bar moves, and this filter turns them into a few
 * transitions.
 */
package com.belvivia.mechanic_base.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells when an app bar becomes fully expanded, fully collapsed or sits in between.
 */
public abstract class X3AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first report in the middle range triggers no callback.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        // Offsets are 0 or negative. With a total scroll range of 300, offset 0 is EXPANDED, -300
        // is COLLAPSED and -120 is IDLE.
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
