/*
 * Drives a no-network panel inside a given view. The constructor finds the panel, its description
 * and its refresh text, hides the panel and wires the refresh click. setListener accepts a
 * listener only when none is set, then registers a connectivity broadcast receiver on the
 * activity; clearListener unregisters it and drops the listener. While registered, the receiver
 * hides the panel when a network is available and shows the error text otherwise, and calls
 * onNetworkChanged in both cases.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

public class NoNetworkViewHelper {
    public Activity activity;
    public View layout;
    public TextView refreshView;
    public TextView descView;
    public BroadcastReceiver receiver;
    public NoNetworkViewHelper.Listener listener;

    public NoNetworkViewHelper(Activity activity, View view) {
        // bindViews must run first, because setupListeners hides the layout and uses refreshView.
        this.activity = activity;
        this.bindViews(view);
        this.setupListeners();
    }

    /**
     * Accessor that the anonymous click listener and receiver use to read the current listener.
     */
    public static NoNetworkViewHelper.Listener getListener(NoNetworkViewHelper helper) {
        return helper.listener;
    }

    public void hideLayout() {
        ViewUtils.hide(this.layout);
    }

    public final void bindViews(View view) {
        this.layout = view.findViewById(ResourceIds.no_network_ly);
        this.refreshView = (TextView) view.findViewById(ResourceIds.no_network_refresh_tv);
        this.descView = (TextView) view.findViewById(ResourceIds.no_network_desc_tv);
    }

    public final void setupListeners() {
        this.hideLayout();
        this.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener or no network does nothing and leaves the panel shown;
                // otherwise the panel hides before onRetry runs.
                if (NoNetworkViewHelper.getListener(NoNetworkViewHelper.this) != null && NetworkUtils.isNetworkAvailable()) {
                    NoNetworkViewHelper.this.hideLayout();
                    NoNetworkViewHelper.getListener(NoNetworkViewHelper.this).onRetry();
                }

            }
        });
    }

    public final void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        NoNetworkViewHelper.this.hideLayout();
                        if (NoNetworkViewHelper.getListener(NoNetworkViewHelper.this) != null) {
                            NoNetworkViewHelper.getListener(NoNetworkViewHelper.this).onNetworkChanged();
                        }
                    } else if (!NetworkUtils.isNetworkAvailable()) {
                        NoNetworkViewHelper.this.showNetworkError();
                        if (NoNetworkViewHelper.getListener(NoNetworkViewHelper.this) != null) {
                            NoNetworkViewHelper.getListener(NoNetworkViewHelper.this).onNetworkChanged();
                        }
                    }
                }

            }
        };
        TLogger.logDebug("NoNetworkViewHelper", "registerNetworkReceiver");
        this.activity.registerReceiver(this.receiver, filter);
    }

    /**
     * Unregisters only when a listener is set, which matches setListener having registered the
     * receiver.
     */
    public void clearListener() {
        if (this.listener != null) {
            this.unregisterNetworkReceiver();
            this.listener = null;
        }
    }

    /**
     * A call made while a listener is already set is ignored, so the receiver is registered once
     * per setListener and clearListener pair.
     */
    public void setListener(NoNetworkViewHelper.Listener listener) {
        if (this.listener == null) {
            this.listener = listener;
            this.registerNetworkReceiver();
        }
    }

    public void showNetworkError() {
        this.descView.setText("网络错误，请点击刷新");
        ViewUtils.show(this.layout);
    }

    /**
     * Also hides the refresh text through ViewUtils.makeInvisible. showNetworkError does not touch
     * the refresh text, so it stays hidden after a later network error.
     */
    public void showLoadFailed() {
        this.descView.setText("页面加载失败");
        ViewUtils.show(this.layout);
        ViewUtils.makeInvisible(this.refreshView);
    }

    public final void unregisterNetworkReceiver() {
        if (this.receiver != null) {
            TLogger.logDebug("NoNetworkViewHelper", "unregisterNetworkReceiver");
            this.activity.unregisterReceiver(this.receiver);
        }

    }

    public interface Listener {
        void onRetry();

        void onNetworkChanged();
    }
}
