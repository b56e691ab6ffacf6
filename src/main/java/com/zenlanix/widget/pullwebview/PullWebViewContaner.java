package com.zenlanix.widget.pullwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenlanix.widget.pullwebview.loading.BaseProgressView;

/**
 * 下拉刷新的容器：WebView 滚到顶部时向下拖动，内容随手指下移（阻尼一半），头部View按拖动比例显示；
 * 松手时超过头部高度即刷新（停在头部高度，直到 onHeaderRefreshComplete），否则回弹。
 */
public class PullWebViewContaner extends FrameLayout {

	public interface MoveListener {
		void onMove(float factor);
	}

	public interface HeaderRefreshListener {
		void onHeaderRefresh(PullWebViewContaner view);
	}

	public BaseProgressView headView;
	public WebView webView;
	public MoveListener moveListener;
	public HeaderRefreshListener headerRefreshListener;
	public int headMarginTop;
	public boolean lineLayout;
	public boolean pullEnabled = true;
	public boolean refreshing;
	public float lastY;
	public float startY;
	public boolean dragging;
	public int offset;
	public final int touchSlop;

	public PullWebViewContaner(Context context) {
		this(context, null);
	}

	public PullWebViewContaner(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setHeadView(BaseProgressView headView) {
		this.headView = headView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public void setMoveListener(MoveListener moveListener) {
		this.moveListener = moveListener;
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void setHeadMarginTop(int margin) {
		this.headMarginTop = margin;
	}

	/** 是否开启自动回弹：松手后头部收回到顶部 */
	public void setIsLineLayout(boolean lineLayout) {
		this.lineLayout = lineLayout;
	}

	public void setPullEnabled(boolean enabled) {
		this.pullEnabled = enabled;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public final int headHeight() {
		int height = headView == null ? 0 : headView.getMeasuredHeight();
		return height > 0 ? height + headMarginTop : headMarginTop + (int) (60 * getResources().getDisplayMetrics().density);
	}

	/** 父View布局时把头部放在内容上方 */
	public void onParentLayout(boolean changed) {
		if (headView != null) {
			headView.setTranslationY(offset - headView.getMeasuredHeight() + headMarginTop);
		}
	}

	public final void moveTo(int newOffset) {
		offset = Math.max(newOffset, 0);
		if (webView != null) {
			webView.setTranslationY(offset);
		}
		onParentLayout(false);
		if (moveListener != null) {
			moveListener.onMove(Math.min(1f, offset / (float) headHeight()));
		}
		if (headView != null && !refreshing) {
			headView.setProgressText(offset / (float) (2 * headHeight()));
		}
	}

	public final boolean canPull() {
		return pullEnabled && !refreshing && webView != null && webView.getScrollY() <= 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = lastY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (canPull() && ev.getY() - startY > touchSlop) {
					dragging = true;
					lastY = ev.getY();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			// no child took the touch: the drag may start here, as in onInterceptTouchEvent
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				startY = lastY = ev.getY();
				return canPull() || super.onTouchEvent(ev);
			}
			if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && ev.getY() - startY > touchSlop) {
				dragging = true;
				lastY = ev.getY();
				return true;
			}
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				moveTo(offset + (int) ((ev.getY() - lastY) / 2));
				lastY = ev.getY();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				onRelease();
				return true;
			default:
				return true;
		}
	}

	public final void onRelease() {
		if (offset >= headHeight() && headerRefreshListener != null) {
			refreshing = true;
			moveTo(headHeight());
			headerRefreshListener.onHeaderRefresh(this);
		} else {
			moveTo(0);
			if (headView != null) {
				headView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/** 刷新结束：停止头部动画；开启自动回弹时收回头部 */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		if (headView != null) {
			headView.stopLoading();
		}
		if (lineLayout || offset > 0) {
			moveTo(0);
			if (headView != null) {
				headView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
