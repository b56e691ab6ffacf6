/*
 * Measures how long a page stays in the foreground and reports it when the page stops. onResume
 * stamps the start with DeviceInfo.getElapsedMillis, and onPause stores the elapsed span once
 * super has cleared resumed. onStop sends an EventTracker event named by getPageName, but only
 * when that name is not empty. Because it returns no extra event types, subclasses receive only
 * the default events from BaseRefreshActivity.
 */
package com.cymevik.repayment.base.ui.base;

import unnamed.DeviceInfo;
import unnamed.EventTracker;
import unnamed.StringUtils;
import unnamed.TLogger;

public abstract class BasePageStayActivity extends BaseRefreshActivity {
    public long resumeTimestamp;
    public long stayDuration;

    @Override
    public String[] getExtraEventTypes() {
        return new String[0];
    }

    @Override
    public void onPause() {
        super.onPause();
        // For example, a resume at 10000 and a pause at 13500 store 3500.
        this.stayDuration = DeviceInfo.getElapsedMillis() - this.resumeTimestamp;
    }


    @Override
    public void onResume() {
        super.onResume();
        this.resumeTimestamp = DeviceInfo.getElapsedMillis();
    }


    public void onStop() {
        super.onStop();
        TLogger.logDebug(this.getClass().getSimpleName(), "tp: " + this.stayDuration);
        reportPageStay();
    }

    /**
     * Gives the live span while resumed, or else the last stored span.
     */
    public final long getStayTime() {
        return this.resumed ? DeviceInfo.getElapsedMillis() - this.resumeTimestamp : this.stayDuration;
    }

    public final void reportPageStay() {
        String pageName = getPageName();
        if (StringUtils.isNotEmpty(pageName)) {
            EventTracker.createEvent(pageName).setDuration(getStayTime()).send();
        }

    }

    public abstract String getPageName();
}
