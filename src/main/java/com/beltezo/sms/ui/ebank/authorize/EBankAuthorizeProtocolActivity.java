/*
 * Shows one of three protocol documents in a WebView, chosen by the protocolName route extra.
 * onCreate injects the extra, inflates the layout, looks up the views, loads the page and then
 * binds the back button. loadProtocolContent and bindListeners both depend on initViews having
 * filled the view fields first.
 */
package com.beltezo.sms.ui.ebank.authorize;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseActivity;
import com.cymevik.aRepayment.R;

import java.util.Map;

import unnamed.AppConfig;
import unnamed.BaseWebViewClient;
import unnamed.NetworkUtil;
import unnamed.TitleBar;
import unnamed.WebViewHelper;

/**
 * 银行授权协议webview界面
 */
@Route(path = "/app/protocol")
public final class EBankAuthorizeProtocolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ARouter fills this during onCreate. The empty default matches no branch in
     * loadProtocolContent, so the title stays unchanged and the WebView stays blank.
     */
    @Autowired(name="protocolName")
    public String protocolName = "";

    public WebView webView;
    public Button backButton;
    public TextView titleTextView;

    @Override
    public void applyDefaultSetup(){}

    @Override
    public void fillLogParams(Map<String, String> logParams) {
        logParams.put("ActivityName", "EBankAuthorizeProtocolActivity");
    }

    public final void initViews(){
        backButton = (Button) findViewById(R.id.back_btn);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        // The right-hand title bar button is hidden but keeps its space, because INVISIBLE is used
        // rather than GONE.
        Button rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.INVISIBLE);
        webView= (WebView) findViewById(R.id.webview);
    }

    public final void loadProtocolContent(){
        WebSettings setting = webView.getSettings();
        setting.setSupportZoom(false);
        setting.setSupportMultipleWindows(false);
        // The client is installed before any loadUrl call, so navigation from the first page
        // already goes through it.
        webView.setWebViewClient(new BaseWebViewClient(WebViewHelper.wrap(this)){

        });
        // Only the authorize branch checks connectivity before loading. The service and privacy
        // branches call loadUrl regardless, and an unmatched name sets no title and loads nothing.
        if("authorizeProtocol".equals(protocolName)){
            titleTextView.setText(R.string.fenritra_authorize_protocol_title);
            if(NetworkUtil.isConnected()) {
                webView.loadUrl(AppConfig.getInstance().getAuthorizeProtocolUrl());
            }
        } else if("serviceProtocol".equals(protocolName)) {
            titleTextView.setText(R.string.fenritra_service_protocol_title);
            webView.loadUrl(AppConfig.getInstance().getServiceProtocolUrl());
        } else if("privacyProtocol".equals(protocolName)) {
            titleTextView.setText(R.string.fenritra_privacy_protocol_title);
            webView.loadUrl(AppConfig.getInstance().getPrivacyProtocolUrl());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before loadProtocolContent, which reads protocolName.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ebank_authorize_protocol_activity);
        initViews();
        loadProtocolContent();
        bindListeners();
        new TitleBar(this);
    }

    public final void bindListeners(){
        backButton.setOnClickListener(this);
    }
}
