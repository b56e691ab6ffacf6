/*
 * Turns an Alipay result status into main-thread feedback: two status codes show a toast, and any
 * other is passed to the page's payState JavaScript function.
 */
package com.fenritra.app.loan.ui;

import unnamed.ToastUtil;

class AliPayResultRunnable implements Runnable {
    private final LoanWebBrowserActivity activity;
    private final String resultCode;

    AliPayResultRunnable(LoanWebBrowserActivity activity, String resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if ("4000".equals(resultCode)) {
            ToastUtil.show("支付未成功,请确保安装了最新版支付宝APP");
        } else if ("6001".equals(resultCode)) {
            ToastUtil.show("支付取消");
        } else {
            // Loading a javascript: URL runs payState in the current page.
            String js = String.format("javascript:payState(%s)", resultCode);
            activity.webView
                .loadUrl(js);
        }
    }
}
