/*
 * Hosts a caller-supplied layout that holds a pull container, a progress header and a WebView, and
 * wires them into pull-to-refresh. setContainerView runs initViews, which finds those three
 * children by id, configures the WebView, feeds drag updates to the header and makes a header
 * refresh reload the page. bindClient, setIsLineaLayout and the drawable and message setters must
 * come after that, since they use the fields initViews fills. bindClient hands the same header and
 * container to the WebViewClient.
 */
package com.zenlanix.widget.pullwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenlanix.widget.pullwebview.loading.BaseProgressView;

import unnamed.BaseWebViewClient;
import unnamed.Ids;

/**
 * pull的主类
 */
public class BasePullWebView extends FrameLayout implements View.OnClickListener {
	public View containerView; // 可替换的View
	public PullWebViewContaner container;
	public WebView webView;
	 /** 刷新适配器 */
	public BaseProgressView progressView;

	public BaseWebViewClient client;

	public BasePullWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 绑定WebViewClient
	 * @param client
	 */
	public void bindClient(
			BaseWebViewClient client) {
		// The client is kept because a later header refresh clears its load-error flag before
		// reloading.
		this.client = client;
		client.setProgressView(progressView);
		client.setContainer(container);
		webView.setWebViewClient(client);
	}
	
	public final void initViews() {
		// Each lookup expects a view with that id inside containerView, and each cast throws if
		// that view has a different type.
		progressView = (BaseProgressView) containerView.findViewById(Ids.progress);
		// The header stays hidden until the move listener reports the first drag factor.
		progressView.setVisibility(View.INVISIBLE);
		container = (PullWebViewContaner) containerView.findViewById(Ids.scrollview);
		container.setHeadView(progressView);

		webView = (WebView) containerView.findViewById(Ids.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 针对图面过大的做的处理 开始
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// 针对图面过大的做的处理 结束
		container.setWebView(webView);
		container.setMoveListener(new PullWebViewContaner.MoveListener() {

			@Override
			public void onMove(float factor) {
				// Each drag step passes the container's factor to the header and redraws it, so
				// the header follows the finger.
				progressView.setFactor(factor);
				progressView.invalidate();
				progressView.setVisibility(View.VISIBLE);

			}
		});

		// bind the onheaderlistener
		container.setOnHeaderRefreshListener(new PullWebViewContaner.HeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullWebViewContaner view) {
				// bindClient must have run before the first refresh, since client is null until
				// then.
				client.setLoadError(false);
				reloadPage();
				progressView.startLoading();
			}
		});

		// The container is added only after all wiring is done. Android refuses a child that
		// already has a parent, so containerView must be detached when it is passed in.
		this.addView(containerView);
	}
	
	public void reloadPage() {
		webView.reload();
	}

	public WebView getmWebView() {
		return this.webView;
	}

	@Override
	public void onClick(View v) {

		// Only the view with this id is handled: the container is shown again and the page
		// reloads.
		if (v.getId() == Ids.apply_loan_no_network_btn) {
			container.setVisibility(View.VISIBLE);
			reloadPage();
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// setContainerView must have set container before the first layout pass.
		container.onParentLayout(changed);
	}

	/**
	 * 设置header的margin值
	 * 
	 * @param margin
	 */
	public void setHeadMarginTop(float margin) {
		if (container != null) {
			// The fraction is dropped, so 12.7 becomes a margin of 12.
			container.setHeadMarginTop((int) margin);
		}
	}

	/**
	 * 设置contentView
	 * 
	 * @param containerView
	 *            webview加其它View
	 */
	public void setContainerView(View containerView) {

		// 将传入的View视作pull-to-refresh所在的View
		this.containerView = containerView;
		initViews();
	}

	/**
	 * 
	 * 设置 跟随拖动刷新的View layoutid
	 * 
	 * @param id
	 */
	public void setPullingDrawableId(int id) {
		progressView.setPullingDrawableId(id);
	}

	/**
	 * 设置 加载中的View layoutid
	 * 
	 * @param id
	 */
	public void setReflashingDrawableId(int id) {
		progressView.setReflashingDrawableId(id);
	}

	/**
	 * 注意setMsgPulling（） 之后需要手动invalidate progressView或container
	 * 
	 * @param msg
	 */
	public void setMsgPulling(String msg) {
		progressView.setMsgpulling(msg);
	}

	/**
	 * 注意setMsgPullUp（） 之后需要手动invalidate progressView或container
	 * 
	 * @param msg
	 */
	public void setMsgPullUp(String msg) {
		progressView.setMsgpullup(msg);
	}

	/**
	 * 注意setMsgReflashing（） 之后需要手动invalidate progressView或container
	 * 
	 * @param msg
	 */
	public void setMsgReflashing(String[] msg) {
		progressView.setMsgreflashings(msg);
	}

	/**
	 * 
	 * 是否开启 自动回弹
	 * 
	 * @param isLineLayout
	 */
	public void setIsLineaLayout(boolean isLineLayout) {
		this.container.setIsLineLayout(isLineLayout);
	}
}
