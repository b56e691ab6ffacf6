package com.beltezo.sms.ui.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.cymevik.aRepayment.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppServiceFacade;
import unnamed.AgreementUrls;
import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.AppLog;
import unnamed.BackgroundExecutor;
import unnamed.CollectionUtil;
import unnamed.DialogUtil;
import unnamed.PreferenceStore;
import unnamed.ProtocolNavigator;
import unnamed.ResultObserver;
import unnamed.StoragePaths;
import unnamed.TimeUtil;
import unnamed.TitleBar;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ValueHolder;
import unnamed.VersionHistory;
import unnamed.VersionInfo;

@Route(path = "/app/aboutFenritra")
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public TitleBar titleBar;
    public TextView productNameTv;
    public TextView fenritraTv;
    public TextView weiboTv;
    public TextView wechatTv;
    public TextView privacyTv;
    public TextView serviceProtocolTv;
    public View kaniuLogoView;
    public View kaniuIntroView;
    public View copyrightView;
    public TextView copyrightTv;
    public Button instrumentButton;
    public TextView tokenTv;
    public LinearLayout hideMsgLayout;
    public int clickCount = 0;
    public long lastClickTime;
    public long resumeTime = 0;

    @Override
    public void collectPageParams(Map<String, String> map) {
        map.put("ActivityName", "AboutActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        initViews();
        bindListeners();
        setupContent();

        AnalyticsTracker.trackPageView("关于我们页_浏览");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume, so the time sent in onStop covers only the latest visible
        // stretch of the page, not the whole activity lifetime.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.durationEvent("关于我们页_离开")
                .duration(System.currentTimeMillis() - resumeTime)
                .send();
    }

    public final void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackClick("关于我们页_返回");
                finish();
            }
        });

        productNameTv = (TextView) findViewById(R.id.product_name_tv);
        fenritraTv = (TextView) findViewById(R.id.fenritra_tv);
        weiboTv = (TextView) findViewById(R.id.weibo_sina_tv);
        wechatTv = (TextView) findView(R.id.about_wechat_fenritra_tv);
        privacyTv = (TextView) findViewById(R.id.privacy_procotol_tv);
        serviceProtocolTv = (TextView) findViewById(R.id.service_protocol_tv);
        kaniuLogoView = findViewById(R.id.about_kaniu_logo);
        kaniuIntroView = findViewById(R.id.about_kaniu_intro);
        copyrightView = findViewById(R.id.about_copyright);
        copyrightTv = (TextView) findView(R.id.copy_right_tv);
        instrumentButton = (Button) findViewById(R.id.about_instrument_btn);
        tokenTv = (TextView) findViewById(R.id.about_token);
        hideMsgLayout = (LinearLayout) findView(R.id.hide_msg_ly);
    }

    /**
     * Any environment tag that contains "test" anywhere maps to the test label. For example
     * "uat-test" gives the test label and "prod" gives the production one.
     */
    public final String getEnvironment() {
        String env = AppConfig.getInstance().getEnvironmentTag();
        if (env.contains("test")) {
            return "测试";
        } else {
            return "正式";
        }
    }

    public final void setupContent() {
        titleBar.setTitle("关于我们");
        String version = VersionInfo.getVersionName();
        // A version name equal to the "latest" marker is shown as the latest-version label. Any
        // other name gets a "v" prefix, so "5.2.0" is shown as "v5.2.0".
        if ("最新".equals(version)) {
            productNameTv.setText("最新版");
        } else {
            productNameTv.setText("v" + version);
        }
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        copyrightTv.setText(String.format(getResources().getString(R.string.copyright_text), year));
        setLinkText("www.app.example ", fenritraTv);
        setLinkText("@官方账号", weiboTv);
        setLinkText("《服务协议》", serviceProtocolTv);
        setLinkText("《隐私协议》", privacyTv);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        // The aspect ratio is height over width in pixels. A 1080x1920 screen gives 1.78 and keeps
        // the layout padding. A 1200x1600 screen gives 1.33, below 1.55, so extra top padding is
        // added. At density 2 the logo gets (int)(15*2) = 30px.
        float ratio = (height * 1.0f) / width;
        if (ratio < 1.55) {
            kaniuLogoView.setPadding(0, (int) (15 * density), 0, 0);
            kaniuIntroView.setPadding(0, (int) (12 * density), 0, (int) (7 * density));
            copyrightView.setPadding(0, (int) (10 * density), 0, 0);
        }
        // Both debug controls are hidden here, so the coverage export is only reached if something
        // makes the button visible again.
        instrumentButton.setVisibility(View.GONE);
        tokenTv.setVisibility(View.GONE);
    }

    /**
     * Returns an empty string when the map is empty. Otherwise each entry becomes one line of the
     * form "key<TAB>:<TAB>value" followed by a newline, in the map's iteration order.
     */
    public final String formatInfo(Map<String, String> map) {
        if (CollectionUtil.isEmpty(map)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            builder.append(String.format(Locale.CHINA, "%s\t:\t", key));
            builder.append(map.get(key));
            builder.append("\n");
        }
        return builder.toString();
    }

    public final String buildDebugInfo() {
        // A LinkedHashMap keeps the rows in insertion order, so the dialog always lists
        // environment first and oaid last.
        final Map<String, String> map = new LinkedHashMap<>();
        map.put("环境", getEnvironment());
        map.put("初始渠道", UserSession.getInitialChannel());
        map.put("目前渠道", AppServiceFacade.getInstance().getChannel());
        map.put("curVer", VersionInfo.getVersionName());
        map.put("preVer", VersionHistory.getPreviousVersion());
        map.put("fKey", AppServiceFacade.getInstance().getFlurryApiKey());
        map.put("oaid", PreferenceStore.INSTANCE.getString("keyOaid"));
        return formatInfo(map);
    }

    /**
     * The span covers the whole text and uses the displayed text as its URL. It only gives the
     * text link styling; the actual navigation comes from the click listeners set in
     * bindListeners.
     */
    public final void setLinkText(String text, TextView tv) {
        SpannableString ss = new SpannableString(text);
        URLSpanNoUnderline urlSpan = new URLSpanNoUnderline(text);
        ss.setSpan(urlSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and underline, then the underline is switched off
            // again, so the text keeps the link colour without an underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        // The activity is the one listener for all seven views, and onClick tells them apart by
        // view id.
        instrumentButton.setOnClickListener(this);
        fenritraTv.setOnClickListener(this);
        weiboTv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        hideMsgLayout.setOnClickListener(this);
        serviceProtocolTv.setOnClickListener(this);
        privacyTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fenritra_tv:
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse("https://www.app.example/"));
                activity.startActivity(i1);
                break;
            case R.id.weibo_sina_tv:
                Intent i2 = new Intent(Intent.ACTION_VIEW);
                i2.setData(Uri.parse("https://e.weibo.com/appaccount"));
                activity.startActivity(i2);
                break;
            case R.id.about_wechat_fenritra_tv:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, "appaccount"));
                // The clip is read back and compared with the copied text, so the toast appears
                // only if the copy really reached the clipboard.
                if (cmb.hasPrimaryClip() && (cmb.getPrimaryClip().getItemAt(0)).getText().toString().equals("appaccount")) {
                    ToastUtil.show("复制成功，请打开微信添加关注");
                }
                break;
            case R.id.hide_msg_ly:
                // 间隔不超过一秒连续点击五次后显示调试信息
                if (clickCount == 0) {
                    lastClickTime = TimeUtil.now();
                    clickCount++;
                    return;
                }
                long currentTime = TimeUtil.now();
                if (currentTime - lastClickTime > 1000) {
                    clickCount = 0;
                } else {
                    lastClickTime = currentTime;
                    clickCount++;
                    if (clickCount == 5) {
                        String hideInfo = buildDebugInfo();
                        DialogUtil.showMessage(activity, hideInfo);
                    }
                }
                return;
            case R.id.about_instrument_btn:
                new CoverageExporter().export();
                break;
            // The default branch sits between other cases, but in a Java switch its position does
            // not change which case matches.
            default:
                break;
            case R.id.service_protocol_tv:
                AnalyticsTracker.event("关于我们页_协议")
                        .label("服务协议")
                        .send();
                ProtocolNavigator.open(activity, AgreementUrls.Type.SERVICE);
                break;
            case R.id.privacy_procotol_tv:
                AnalyticsTracker.event("关于我们页_协议")
                        .label("隐私协议")
                        .send();
                ProtocolNavigator.open(activity, AgreementUrls.Type.PRIVACY);
                break;
        }
    }

    /**
     * This is a non-static inner class, so it uses the enclosing activity's progress dialog.
     * export starts the background dump, and showExportResult runs with the file it produces.
     */
    public class CoverageExporter {
        public ValueHolder<File> dumpCoverage() {
            File coverageFile = null;
            String dirPath = StoragePaths.basePath;
            File dir = new File(dirPath, "coverage");
            dir.mkdirs();
            // Putting the millisecond timestamp in the name, as coverage<millis>.ec, stops each
            // export from overwriting an earlier one in the coverage folder.
            final File file = new File(dir, "coverage" + TimeUtil.now() + ".ec");
            try {
                // 通过反射调用 EMMA 导出覆盖率数据
                Class<?> enmaClass = Class.forName("com.vladium.emma.rt.RT");
                // The runtime class and method are looked up by name, so this compiles without the
                // coverage library. Any failure, such as a missing class, missing method or
                // invocation error, leaves the holder empty.
                Method method = enmaClass.getMethod("dumpCoverageData", new Class[]{file.getClass(), boolean.class, boolean.class});
                method.invoke(null, new Object[]{file, false, false});
                coverageFile = file;
            } catch (Exception e) {
                coverageFile = null;
            }
            return ValueHolder.of(coverageFile);
        }

        public void export() {
            showProgressDialog("正在导出中，请稍后...");
            // dumpCoverage runs through BackgroundExecutor, and onResult passes the possibly null
            // file on to showExportResult.
            BackgroundExecutor.run(this::dumpCoverage).subscribe(new ResultObserver<ValueHolder<File>>() {
                @Override
                public void onResult(ValueHolder<File> fileLoadTask) {
                    CoverageExporter.this.showExportResult(fileLoadTask.get());
                }
            });
        }

        public final void showExportResult(File result) {
            try {
                // A failure while dismissing the dialog is only logged, so the user still gets the
                // success or failure toast.
                dismissProgressDialog();
            } catch (Exception e) {
                AppLog.logException("其他", "MyMoneySms", "AboutActivity", e);
            }
            // Success needs both a non-null file and the file existing on disk. Anything else
            // shows the retry message.
            if (result != null && result.exists()) {
                String msg = "导出成功，文件存放路径为：" + result.getAbsolutePath();
                ToastUtil.show(msg);
            } else {
                ToastUtil.show("导出失败，请重试！");
            }
        }
    }
}
