package com.cymevik.aRepayment.ui.about;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.cymevik.aRepayment.R;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppDataCache;
import unnamed.UserSession;
import unnamed.AppVersion;
import unnamed.CachePaths;
import unnamed.DebugInfoDialog;
import unnamed.DeviceInfo;
import unnamed.EventTracker;
import unnamed.ListUtil;
import unnamed.Observable;
import unnamed.ProviderRouter;
import unnamed.RouteConstants;
import unnamed.RouterUtils;
import unnamed.SimpleObserver;
import unnamed.TLogger;
import unnamed.TitleBar;
import unnamed.ToastUtil;
import unnamed.UrlConfig2;
import unnamed.ValueBox;
import unnamed.VersionPrefs;

/**
 * @Description: 关于我们
 */
@Route(path = "/app/aboutFenritra")
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references filled by initViews after setContentView; they stay null until onCreate has
     * run it.
     */
    public TitleBar titleBar;
    public TextView versionText;
    public TextView websiteLink;
    public TextView weiboLink;
    public TextView wechatCopyLink;
    public TextView serviceLink;
    public TextView privacyLink;

    /**
     * Three rows whose top and bottom padding setupContent shrinks on screens with a low
     * height-to-width ratio.
     */
    public View rowTop;
    public View rowMiddle;
    public View rowBottom;
    public TextView copyrightText;
    public Button exportButton;
    public TextView hiddenText;
    public LinearLayout easterEggLayout;

    /**
     * Tap-series state for the hidden debug dialog: clickCount counts quick taps on
     * easterEggLayout, and lastClickTime is the time of the last counted tap in milliseconds from
     * DeviceInfo.currentTimeMillis.
     */
    public int clickCount = 0;
    public long lastClickTime;
    /**
     * Set on every onResume and read in onStop to compute how long the page stayed visible.
     */
    public long resumeTime = 0L;

    @Override
    public void initPageParams(Map<String, String> params) {
        // Adds the page name to the params map handed in by the base class.
        params.put("ActivityName", "AboutActivity");
    }

    /**
     * Collects the debug fields in a LinkedHashMap so mapToString prints them in insertion order:
     * environment, initial and current channel, current and previous version, the key from the app
     * provider and the cached oaid value; the text is shown by the fifth quick tap.
     */
    public final String buildDeviceInfo() {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("环境", getEnvironmentName());
        info.put("初始渠道", UserSession.getPartnerCode());
        info.put("目前渠道", ProviderRouter.getAppProvider().getChannel());
        info.put("curVer", AppVersion.getVersionName());
        info.put("preVer", VersionPrefs.getPreviousVersion());
        info.put("fKey", ProviderRouter.getAppProvider().getFlurryApiKey());
        info.put("oaid", AppDataCache.Companion.getString("keyOaid"));
        return mapToString(info);
    }

    public final String getEnvironmentName() {
        // Any root URL containing the substring test anywhere is labelled as the test environment;
        // every other URL is labelled production.
        return UrlConfig2.getInstance().getRootUrl().contains("test") ? "测试" : "正式";
    }

    public final void initViews() {
        // Creates the title bar before any view lookup; its back handler logs the back event first
        // and then closes the page.
        titleBar = new TitleBar(this);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEvent("关于我们页_返回");
                finish();
            }
        });
        versionText = findViewById(R.id.mymoney_about_version);
        websiteLink = findViewById(R.id.mymoney_about_website);
        weiboLink = findViewById(R.id.mymoney_about_sina_weibo);
        wechatCopyLink = (TextView) findView(R.id.about_wechat_copy);
        privacyLink = findViewById(R.id.mymoney_about_privacy);
        serviceLink = findViewById(R.id.mymoney_about_service);
        rowTop = findViewById(R.id.about_app_info);
        rowMiddle = findViewById(R.id.about_app_website);
        rowBottom = findViewById(R.id.about_open_data);
        copyrightText = (TextView) findView(R.id.tv_copyright);
        exportButton = findViewById(R.id.about_export_coverage);
        hiddenText = findViewById(R.id.about_hidden_info);
        easterEggLayout = (LinearLayout) findView(R.id.about_info);
    }

    /**
     * Renders each entry as key, tab, colon, tab, value and a newline, e.g. {curVer=5.0} gives
     * "curVer\t:\t5.0\n"; an empty map gives the empty string, and a null value is appended as the
     * text null by StringBuilder.
     */
    public final String mapToString(Map<String, String> info) {
        if (ListUtil.isEmpty(info)) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        for (String key : info.keySet()) {
            buffer.append(String.format(Locale.CHINA, "%s\t:\t", key));
            buffer.append(info.get(key));
            buffer.append("\n");
        }
        return buffer.toString();
    }

    public final void setupContent() {
        titleBar.setTitle("关于我们");

        String version = AppVersion.getVersionName();
        // A version name equal to the text 最新 is shown as 最新版; any other name gets a v prefix,
        // e.g. 5.2.0 becomes v5.2.0.
        if ("最新".equals(version)) {
            versionText.setText("最新版");
        } else {
            versionText.setText("v" + version);
        }

        // 设置年份
        String currentYear = "" + Calendar.getInstance().get(Calendar.YEAR);
        copyrightText.setText(String.format(getResources().getString(R.string.mymoney_copyright), currentYear));
        // Each label gets a link span covering its whole text, which styles it as a link without
        // underline; the trailing space in the website label is part of the span.
        setLinkText("www.appsite.example ", websiteLink);
        setLinkText("@示例官方微博", weiboLink);
        setLinkText("《服务协议》", serviceLink);
        setLinkText("《隐私协议》", privacyLink);
        // 屏幕高宽比较小时，缩小各行的内边距
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float density = metrics.density;
        // Height divided by width in pixels, e.g. 1080x1600 gives about 1.48, below 1.55, so
        // compact paddings apply, while 1080x2340 gives about 2.17 and the layout paddings stay; a
        // landscape screen gives a ratio below 1 and also takes the compact branch.
        float heightRatio = (float) screenHeight / screenWidth;
        if (heightRatio < 1.55) {
            // Paddings are given in dp and converted to pixels by density, truncated by the int
            // cast; at density 3 they become 45, then 36 and 21, then 30 pixels. setPadding
            // replaces all four sides, so left and right become 0.
            rowTop.setPadding(0, (int) (15f * density), 0, 0);
            rowMiddle.setPadding(0, (int) (12f * density), 0, (int) (7f * density));
            rowBottom.setPadding(0, (int) (10f * density), 0, 0);
        }

        // The export button and hidden text are hidden on every start of the page.
        exportButton.setVisibility(View.GONE);
        hiddenText.setVisibility(View.GONE);
    }

    public final void setLinkText(String text, TextView textView) {
        SpannableString spannableString = new SpannableString(text);
        // The span's URL is the label text itself.
        URLSpanNoUnderline urlSpanNoUnderline = new URLSpanNoUnderline(text);
        //设置文字的超链接
        spannableString.setSpan(urlSpanNoUnderline, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置TextView的Spannable
        textView.setText(spannableString);
    }

    public final void bindListeners() {
        // All clickable views share this activity as listener, so onClick tells them apart by view
        // id.
        exportButton.setOnClickListener(this);
        websiteLink.setOnClickListener(this);
        weiboLink.setOnClickListener(this);
        wechatCopyLink.setOnClickListener(this);
        easterEggLayout.setOnClickListener(this);
        serviceLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mymoney_about_website: {
                // Opens the website in whatever app handles ACTION_VIEW for the https URI.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.appsite.example/"));
                activityContext.startActivity(intent);
                break;
            }
            case R.id.mymoney_about_sina_weibo: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://e.weibo.com/appaccount"));
                activityContext.startActivity(intent);
                break;
            }
            case R.id.about_wechat_copy: {
                // Copies a fixed account name to the clipboard and then reads the primary clip
                // back; the success toast shows only if the first item's text equals the copied
                // string.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData clipData = ClipData.newPlainText(null, "appaccount");
                // 将ClipData内容放到系统剪贴板里。
                clipboard.setPrimaryClip(clipData);
                if (clipboard.hasPrimaryClip()) {
                    if ("appaccount".equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString())) {
                        ToastUtil.show("复制成功，请打开微信添加关注");
                    }
                }
                break;
            }
            case R.id.about_export_coverage:
                // Starts the coverage dump; the result arrives as a toast from
                // CoverageExporter.showExportResult.
                new CoverageExporter().exportCoverage();
                break;
            case R.id.about_info:
                // Taps on the info block form a series: the first tap sets the count to 1; a later
                // tap within 1000 ms of the previous counted tap increments it, and a slower tap
                // resets it to 0, so the tap after that starts a new series. With taps at 0, 400,
                // 800, 1200 and 1600 ms the count reaches 5 on the fifth tap and the device-info
                // dialog opens; further quick taps keep counting past 5 without reopening it.
                long currentTime = DeviceInfo.currentTimeMillis();
                //第一次点击
                if (clickCount == 0) {
                    clickCount = 1;
                    lastClickTime = currentTime;
                } else {
                    if ((currentTime - lastClickTime) <= 1000) {//如果两次点击时间间隔不超过1秒，累加点击次数，否则将点击次数复位
                        clickCount++;
                        lastClickTime = currentTime;
                        //隐藏按钮的点击事件，弹出对话框
                        if (clickCount == 5) {
                            String info = buildDeviceInfo();
                            DebugInfoDialog.show(activityContext, info);
                        }
                    } else {
                        clickCount = 0;
                    }
                }
                break;
            case R.id.mymoney_about_privacy:
                // Logs the agreement event with the agreement type as its parameter, then routes
                // to the privacy agreement URL.
                EventTracker.startEvent("关于我们页_协议")
                        .withParam("隐私协议")
                        .send();
                RouterUtils.routeUrl(activityContext, RouteConstants.Agreement.PRIVACY_AGREEMENT);
                break;
            case R.id.mymoney_about_service:
                EventTracker.startEvent("关于我们页_协议")
                        .withParam("服务协议")
                        .send();
                RouterUtils.routeUrl(activityContext, RouteConstants.Agreement.SERVICE_AGREEMENT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every lookup there searches this
        // layout; initViews must also run before bindListeners and setupContent, which dereference
        // the fields it fills.
        setContentView(R.layout.mymoney_about_activity);

        initViews();
        bindListeners();
        setupContent();
        EventTracker.logPageView("关于我们页_浏览");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stay time is the span from the most recent onResume to this stop, in milliseconds; each
        // stop sends one event.
        EventTracker.startTimer("关于我们页_离开").withDuration(System.currentTimeMillis() - resumeTime).send();
    }

    /**
     * 设置无下划线的超链接文本
     */
    public static class URLSpanNoUnderline extends URLSpan {
        /**
         * Keeps the URL behavior of URLSpan and only changes how the text is drawn.
         */
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // The base class applies link color and underline first; turning underline off
            // afterwards is what removes it, so the order of these two calls matters.
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * 导出代码覆盖率的助手类
     */
    public class CoverageExporter {

        /**
         * Creates a coverage folder under CachePaths.baseDir and a timestamped file such as
         * coverage1700000000000.ec, then calls the static dumpCoverageData method found by
         * reflection with that file and two false flags. Any exception, such as the runtime class
         * being absent from the build, sets the file to null, so the returned box then holds null.
         */
        public ValueBox<File> dumpCoverage() {
            String baseDir = CachePaths.baseDir;
            File coverageDir = new File(baseDir, "coverage");
            coverageDir.mkdirs();

            File coverageFile = new File(coverageDir, "coverage" + DeviceInfo.currentTimeMillis() + ".ec");

            try {
                // 通过反射调用EMMA导出覆盖率数据
                Class<?> rtClass = Class.forName("com.vladium.emma.rt.RT");

                // The parameter types must match the target signature exactly: the file's runtime
                // class, java.io.File, followed by two primitive booleans.
                Method dumpCoverageData = rtClass.getMethod("dumpCoverageData", coverageFile.getClass(), boolean.class, boolean.class);
                // A null receiver works because the method is invoked as static.
                dumpCoverageData.invoke(null, coverageFile, false, false);
            } catch (Exception e) {
                coverageFile = null;
            }

            return ValueBox.of(coverageFile);
        }

        public void exportCoverage() {
            // Shows the progress message that showExportResult dismisses.
            showMessage("正在导出中，请稍后...");

            // The dump runs inside fromCallable, and onNext unwraps the box and passes its file,
            // possibly null, to showExportResult.
            Observable
                    .fromCallable(this::dumpCoverage)
                    .subscribe(new SimpleObserver<ValueBox<File>>() {
                        @Override
                        public void onNext(ValueBox<File> result) {
                            showExportResult(result.getValue());
                        }
                    });
        }

        public final void showExportResult(File coverageFile) {
            try {
                // A failure while dismissing is logged and does not stop the result toast below.
                dismissMessage();
            } catch (Exception e) {
                TLogger.logErrorThrowable("其他", "MyMoneySms", "AboutActivity", e);
            }

            // Success needs a non-null file that exists on disk; a null from a failed reflection
            // call and a file the dump did not create both give the failure toast.
            if (coverageFile != null && coverageFile.exists()) {
                ToastUtil.show("导出成功，文件存放路径为：" + coverageFile.getAbsolutePath());
            } else {
                ToastUtil.show("导出失败，请重试！");
            }
        }
    }

}
