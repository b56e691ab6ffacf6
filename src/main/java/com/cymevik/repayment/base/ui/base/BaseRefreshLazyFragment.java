/*
 * Connects lazy fragments to EventBus, registering a WeakTargetProxy in onAttach and unregistering
 * it in onDetach. receiveEvent posts each event to FragmentMessageHandler. The handler holds the
 * fragment weakly and calls the abstract onEvent on its looper thread. Unlike BaseRefreshActivity,
 * the subscribed types are only those from getExtraEventTypes, with no defaults.
 */
package com.cymevik.repayment.base.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import unnamed.EventBus;
import unnamed.EventObserver;
import unnamed.WeakTargetProxy;

public abstract class BaseRefreshLazyFragment extends LazyFragment implements EventObserver {
    public FragmentMessageHandler handler = new FragmentMessageHandler(this);
    public EventObserver eventListener;

    public BaseRefreshLazyFragment() {
    }

    private void registerListener(EventObserver eventListener) {
        EventBus.register(eventListener);
    }

    private void unregisterListener(EventObserver eventListener) {
        EventBus.unregister(eventListener);
    }

    public String observerName() {
        return null;
    }

    public abstract String[] getExtraEventTypes();

    public abstract void onEvent(String eventType, @Nullable Bundle extras);

    /**
     * Clears any undelivered event first, so only the newest waiting event reaches onEvent. The
     * type is stored into the caller's extras under "eventType", or sent as the bare string when
     * there are no extras.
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

    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is created per attach, and onDetach unregisters that same instance.
        this.registerListener(this.eventListener = new WeakTargetProxy(this));
    }

    public void onDetach() {
        super.onDetach();
        this.unregisterListener(this.eventListener);
    }

    public String[] events() {
        return this.getExtraEventTypes();
    }


    public static class FragmentMessageHandler extends Handler {
        public WeakReference<BaseRefreshLazyFragment> fragmentRef;


        public FragmentMessageHandler(BaseRefreshLazyFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        /**
         * Unpacks the message the same way as the activity handler, and skips the event when the
         * fragment is gone or no type was found.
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

                    BaseRefreshLazyFragment fragment = this.fragmentRef.get();
                    if (fragment != null && eventType != null) {
                        fragment.onEvent(eventType, extras);
                    }
                    break;
                default:
                    return;
            }

        }
    }
}
