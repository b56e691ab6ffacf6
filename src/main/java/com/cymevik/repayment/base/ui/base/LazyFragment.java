/*
 * Tracks whether a fragment is visible from setUserVisibleHint and calls onLazyLoad each time the
 * hint becomes true. Each visible hint resets visibleStartTime. onPause stores visibleDuration
 * only while visible. The constructor sets the start time, so a fragment that never gets a visible
 * hint measures from its construction. Times come from the wall clock.
 */
package com.cymevik.repayment.base.ui.base;

import unnamed.TLogger;

public abstract class LazyFragment extends BaseFragment {
    public boolean visibleToUser = false;
    public boolean loaded = false;
    public long visibleStartTime;
    public long visibleDuration;



    public LazyFragment() {
        this.visibleStartTime = System.currentTimeMillis();
    }


    /**
     * Called on every true hint, not only the first, so onLazyLoad can run more than once.
     */
    public void onBecomeVisible() {
        TLogger.logDebug(this.getClass().getSimpleName(), this.getClass().getSimpleName() + " is onVisible");
        this.visibleStartTime = System.currentTimeMillis();
        this.onLazyLoad();
    }

    public void onBecomeInvisible() {
        TLogger.logDebug(this.getClass().getSimpleName(), this.getClass().getSimpleName() + " is onInvisible");
    }

    public abstract void onLazyLoad();


    public void setVisibleFlag(boolean visible) {
        this.visibleToUser = visible;
    }

    public void onPause() {
        super.onPause();
        // For example, a start of 5000 and a pause at 8000 store 3000; nothing is stored if the
        // fragment is not marked visible.
        if (this.visibleToUser) {
            this.visibleDuration = System.currentTimeMillis() - this.visibleStartTime;
        }

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        TLogger.logDebug(this.getClass().getSimpleName(), "setUserVisibleHint() isVisibleToUser: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super instead of using the parameter, then sets visibleToUser
        // and calls the matching callback.
        if (this.getUserVisibleHint()) {
            this.setVisibleFlag(true);
            this.onBecomeVisible();
        } else {
            this.setVisibleFlag(false);
            this.onBecomeInvisible();
        }

    }
}
