package com.cymevik.repayment.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import unnamed.OnScrollChangeCallBack;

/**
 * A WebView inside sliding parents (pull-to-refresh, pagers): while the page itself slides
 * sideways it keeps the touch from its parents; it reports its scrolling to a callback and is
 * its own download listener.
 */
public abstract class HorizontalSlideWebView extends WebView implements DownloadListener {

    public OnScrollChangeCallBack onScrollChangeCallBack;
    public float downX;
    public float downY;

    public HorizontalSlideWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangeCallBack(OnScrollChangeCallBack onScrollChangeCallBack) {
        this.onScrollChangeCallBack = onScrollChangeCallBack;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeCallBack != null) {
            onScrollChangeCallBack.onScrollChanged(l - oldl, t - oldt, computeVerticalScrollOffset());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean sideways = Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(sideways);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
