/*
 * Connects activities to EventBus. onCreate registers a WeakTargetProxy for this activity, and
 * onDestroy unregisters it. receiveEvent turns each event into a message on
 * ActivityMessageHandler. The handler holds the activity weakly and calls onEvent on its own
 * looper thread, dropping the event if the activity is gone. The subscribed types are two app
 * foreground/background events plus whatever getExtraEventTypes adds, and the base onEvent
 * finishes the activity on the close-all event.
 */
package com.cymevik.repayment.base.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EventBus;
import unnamed.EventObserver;
import unnamed.WeakTargetProxy;

public abstract class BaseRefreshActivity extends BaseActivity implements EventObserver {
    /**
     * Built with Handler's no-argument constructor, so it uses the looper of the thread that
     * constructs the activity.
     */
    public ActivityMessageHandler handler = new ActivityMessageHandler(this);
    public WeakTargetProxy eventListener;


    public static void dispatchEvent(BaseRefreshActivity activity, String eventType, Bundle extras) {
        activity.forwardEvent(eventType, extras);
    }

    public final void forwardEvent(String eventType, Bundle extras) {
        this.onEvent(eventType, extras);
    }

    public void onEvent(String eventType, @Nullable Bundle extras) {
        if (eventType.equals("com.cymevik.aRepayment.closeAllActivity"))
            finish();
    }

    public final void registerListener(EventObserver eventListener) {
        EventBus.register(eventListener);
    }

    /**
     * Defaults come first, then extras; null or empty extras add nothing. For example, extras
     * {"x"} give the two defaults followed by "x".
     */
    public final String[] getAllEventTypes() {
        List<String> allTypes = new ArrayList(Arrays.asList(this.getDefaultEventTypes()));
        if (this.getExtraEventTypes() != null && this.getExtraEventTypes().length > 0) {
            allTypes.addAll(Arrays.asList(this.getExtraEventTypes()));
        }

        return allTypes.toArray(new String[allTypes.size()]);
    }

    @Nullable
    public String observerName() {
        return null;
    }

    public final String[] getDefaultEventTypes() {
        return new String[]{"com.cymevik.aRepayment.app_switch_to_foreground", "com.cymevik.aRepayment.app_switch_to_background"};
    }

    public String[] events() {
        return this.getAllEventTypes();
    }

    public abstract String[] getExtraEventTypes();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.registerListener(this.eventListener = new WeakTargetProxy(this));
    }

    /**
     * Removing pending what=0 messages means a burst of events delivers only the latest one still
     * waiting. Extras are modified in place with an "eventType" key; without extras, the message
     * object is the type string.
     */
    public void receiveEvent(String eventType, Bundle extras) {
        Object data = eventType;
        this.handler.removeMessages(0);
        if (extras != null) {
            extras.putString("eventType", eventType);
            data = extras;
        }
        Message.obtain(this.handler, 0, data).sendToTarget();
    }

    public void onDestroy() {
        super.onDestroy();
        this.unregisterListener(this.eventListener);
    }

    public final void unregisterListener(EventObserver eventListener) {
        EventBus.unregister(eventListener);
    }

    public static class ActivityMessageHandler extends Handler {
        public WeakReference<BaseRefreshActivity> activityRef;

        public ActivityMessageHandler(BaseRefreshActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        /**
         * Only what=0 is handled. The type is read from the Bundle or taken from the String, and
         * nothing is dispatched when the type is missing or the activity was collected.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 0:
                    Bundle extras = null;
                    String eventType = null;
                    Object eventData = msg.obj;
                    if (eventData instanceof Bundle) {
                        extras = (Bundle)eventData;
                        eventType = extras.getString("eventType");
                    } else if (eventData instanceof String) {
                        eventType = (String)eventData;
                    }

                    BaseRefreshActivity activity = this.activityRef.get();
                    if (activity != null && eventType != null) {
                        BaseRefreshActivity.dispatchEvent(activity, eventType, extras);
                    }
                    break;
                default:
                    return;
            }

        }
    }
}
