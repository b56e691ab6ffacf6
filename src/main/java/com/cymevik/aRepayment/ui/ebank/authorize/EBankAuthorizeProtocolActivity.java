/*
 * Shows one of three protocol documents in a WebView, chosen by the protocolName extra that
 * ARouter injects in onCreate. onCreate injects first, so protocolName is set by the time
 * initWebView picks the title and URL. initViews must run before initWebView because it assigns
 * titleView and webView2. The close button finishes the activity.
 */
package com.cymevik.aRepayment.ui.ebank.authorize;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cymevik.aRepayment.R;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import java.util.Map;

import unnamed.AppState;
import unnamed.WebViewClientExt;
import unnamed.TitleBar;
import unnamed.UrlConfig2;
import unnamed.WebViewHost;

@Route(path = "/app/protocol")
public final class EBankAuthorizeProtocolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The empty default matches no branch in initWebView, so the title stays unset and the WebView
     * loads nothing.
     */
    @Autowired(name = "protocolName")
    public String protocolName = "";

    public Button closeButton;
    public TextView titleView;
    public WebView webView2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before initWebView, which reads protocolName.
        ARouter.getInstance().inject(this);

        setContentView(R.layout.ebank_authorize_protocol_activity);

        initViews();
        initWebView();
        bindClickListener();

        new TitleBar(this);
    }

    @Override
    public void checkAppInit() {

    }

    @Override
    public void initPageParams(Map<String, String> pageParams) {
        pageParams.put("ActivityName", "EBankAuthorizeProtocolActivity");
    }

    public final void initViews() {
        closeButton = findViewById(R.id.close_btn);
        titleView = findViewById(R.id.title_tv);
        Button rightButton = findViewById(R.id.right_btn);
        // INVISIBLE hides the right button but keeps its layout space, unlike GONE.
        rightButton.setVisibility(View.INVISIBLE);
        webView2 = findViewById(R.id.webView2);
    }

    public final void initWebView() {
        WebSettings webSettings = webView2.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(false);
        webView2.setWebViewClient(new WebViewClientExt(WebViewHost.from(this)) {
        });

        // Each name maps to a title string and a UrlConfig2 URL. The authorize protocol page loads
        // only when AppState.isAvailable() is true; otherwise the title shows over an empty page.
        if ("authorizeProtocol".equals(protocolName)) {
            titleView.setText(R.string.fenritra_authorize_protocol_title);
            if (AppState.isAvailable()) {
                webView2.loadUrl(UrlConfig2.getInstance().getAccreditUrl());
            }
        } else if ("serviceProtocol".equals(protocolName)) {
            titleView.setText(R.string.fenritra_service_protocol_title);
            webView2.loadUrl(UrlConfig2.getInstance().getMemoAgreementUrl());
        } else if ("privacyProtocol".equals(protocolName)) {
            titleView.setText(R.string.fenritra_privacy_protocol_title);
            webView2.loadUrl(UrlConfig2.getInstance().getMemoPolicyUrl());
        }
    }

    public final void bindClickListener() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only closeButton has this listener attached, so no other id reaches here.
            case R.id.close_btn: {
                finish();
                break;
            }
        }
    }
}
