/*
 * Checks the server for a newer app version and guides the user through upgrading, using a blank
 * activity as the host for toasts and dialogs. onCreate requires a network connection, then
 * fetchVersionAsync runs fetchVersionInfo through an Observable. Its callback calls
 * showUpgradeResult, which reads the versionInfo, errorOccurred and networkFailed fields the fetch
 * left behind. If a newer version exists, an upgrade dialog opens, and confirming either installs
 * a package already on the device or goes through checkWifiAndDownload to startDownload. Each
 * outcome ends by calling finish.
 */
package com.beltezo.sms.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cymevik.repayment.base.ui.base.BaseActivity;
import com.fenritra.base.vendor.download.DownloadManager;
import com.fenritra.base.vendor.download.DownloadRequest;

import java.util.Map;

import unnamed.SuiAlertDialog;
import unnamed.TLogger;
import unnamed.AppVersion;
import unnamed.Observable;
import unnamed.DialogHelper;
import unnamed.DownloadException;
import unnamed.FetchResult;
import unnamed.InstallHelper;
import unnamed.NetworkUtils;
import unnamed.SimpleCallback;
import unnamed.StorageUtil;
import unnamed.ToastUtil;
import unnamed.UpgradeException;
import unnamed.UpgradeInfo;
import unnamed.UpgradeManager;
import unnamed.UserSession;

/**
 * 自动升级页面
 */
@Route(path = "/app/autoUpgradeActivity")
public class AutoUpgradeActivity extends BaseActivity {

    public SuiAlertDialog upgradeDialog = null;
    public Boolean stateFlag = Boolean.FALSE;
    /**
     * fetchVersionInfo sets this when the version check throws. showUpgradeResult treats it, or a
     * null versionInfo, as failure, and networkFailed then picks the network toast over the server
     * toast.
     */
    public boolean errorOccurred = false;
    public boolean networkFailed = false;
    public Context hostContext;
    /**
     * Written by fetchVersionInfo and read by showUpgradeResult and onConfirmUpgrade; it stays
     * null if the check throws.
     */
    public UpgradeInfo.VersionInfo versionInfo;

    /**
     * Injected from the IsForceWebDownload extra. When true, onConfirmUpgrade downloads even if a
     * package is already on the device.
     */
    @Autowired(name="IsForceWebDownload")
    public boolean forceWebDownload = false;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = new View(this);
        setContentView(view);
        ARouter.getInstance().inject(this);
        onInitUpgrade();
        // hostContext is assigned after onInitUpgrade runs, so that hook still sees it as null.
        // The dialogs and the download later use it.
        hostContext = AutoUpgradeActivity.this;
        checkNetworkAndUpgrade();
    }

    public void onInitUpgrade(){

    }

    @Override
    public void initPageParams(Map<String, String> logParams) {
        logParams.put("ActivityName", "AutoUpgradeActivity");
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity's window. Failures are
        // only logged, so super.onDestroy still runs.
        try {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            dismissMessage();
        } catch (Exception e) {
            TLogger.logError(null, AutoUpgradeActivity.class.getSimpleName(), e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Returns an empty result whether or not the check succeeded, so callers learn the outcome
     * only from the fields it sets. The 500 ms sleep runs only after a successful check, because a
     * thrown exception skips it.
     */
    private FetchResult fetchVersionInfo() throws Exception {
        try {
            versionInfo = UpgradeManager.getInstance().checkVersion();
            Thread.sleep(500);
        } catch(UpgradeException e) {
            this.errorOccurred = true;
            this.networkFailed = true;
            TLogger.error("其他", "MyMoneySms", "AutoUpgradeActivity", e);
        } catch(Exception e){
            this.errorOccurred = true;
            TLogger.error("其他", "MyMoneySms", "AutoUpgradeActivity", e);
        }

        return FetchResult.of(null);
    }

    public final void fetchVersionAsync(){
        showMessage("正在获取软件新版本信息...");
        Observable
                .fromCallable(this::fetchVersionInfo)
                .subscribe(new SimpleCallback<Object>() {
                    @Override
                    public void onResult(final Object result) {
                        // Ignores the value passed in and goes straight to showUpgradeResult,
                        // which reads the fields the fetch set.
                        handleFetchResult(AutoUpgradeActivity.this);
                    }
                });
    }

    public static void handleFetchResult(AutoUpgradeActivity activity) {
        activity.showUpgradeResult();
    }

    public final void checkNetworkAndUpgrade(){
        if (NetworkUtils.isConnected()) {
            startUpgradeCheck();
        } else {
            ToastUtil.showToast("你好像还没连上网络哦，请打开网络后重试.");
            finish();
        }
    }

    public final void checkWifiAndDownload(final UpgradeInfo.VersionInfo versionInfo){
        if (StorageUtil.isSdCardAvailable()) {
            if (NetworkUtils.isWifi()) {
                startDownload(versionInfo);
                finish();
            } else {
                // Off Wi-Fi, the user is asked before downloading. Both buttons finish the
                // activity, and the confirm button starts the download first.
                final SuiAlertDialog.Builder builder = new SuiAlertDialog.Builder(hostContext);
                builder.setTitle("温馨提示").setStandardStyle();
                builder.setMessage("你当前的网络不是wifi,下载新版需要耗费较多的流量和时间,建议在wifi网络环境下下载,你是否确定要下载?");
                builder.setCancelable2(false);
                builder.setPositiveButton("确定下载", (dialog, which) ->
                        startDownloadConfirmed(versionInfo, dialog, which)
                );
                builder.setNegativeButton("取消下载", this::onCancelDownload);
                builder.create().show();
            }
        } else {
            ToastUtil.showToast("sd卡不可用,无法下载最新的软件安装包");
            finish();
        }
    }

    private void startDownloadConfirmed(UpgradeInfo.VersionInfo versionInfo, DialogInterface dialog, int which){
        startDownload(versionInfo);
        finish();
    }

    private void onCancelDownload(DialogInterface dialog, int which){
        finish();
    }

    public final void startDownload(UpgradeInfo.VersionInfo versionInfo){
        ToastUtil.showToast("正在下载卡牛...");
        final String downloadPrefix = "正在下载";
        // With appName "X" and versionName "7.1", the id is "X7.1" and the description is
        // "正在下载X7.1". The same id is also passed as the icon URL.
        String downloadId = versionInfo.getAppName() + versionInfo.getVersionName();
        String notificationTitle = downloadPrefix + downloadId;
        DownloadRequest request = new DownloadRequest(
                versionInfo.getDownloadUrl());
        request.setDescription(notificationTitle);
        request.setIconUrl(downloadId);
        request.setShowNotification(true);
        try {
            DownloadManager.getInstance().startDownload(hostContext, request);
        } catch (DownloadException e) {
            TLogger.error("其他", "MyMoneySms", "AutoUpgradeActivity", e);
            ToastUtil.showToast(e.getMessage());
        }
    }

    public final void startUpgradeCheck(){
        fetchVersionAsync();
    }

    public static void onRemindCheckChanged(CompoundButton cb, boolean bChecked) {
        // The checkbox value is inverted before it is stored: checking the box saves noRemind as
        // false, and unchecking it saves true.
        UserSession.setNoRemind(!bChecked);
    }

    private void onCancelUpgrade(View v) {
        try {
            upgradeDialog.dismiss();
        } catch (Exception e) {
            TLogger.error("其他", "MyMoneySms", "AutoUpgradeActivity", e);
        }
        finish();
    }

    private void onConfirmUpgrade(View v){
        try {
            upgradeDialog.dismiss();
        } catch (Exception e){
            TLogger.error("其他", "MyMoneySms", "AutoUpgradeActivity", e);
        }
        // 依据进入到activity的action来决定安装功能
        if(forceWebDownload) {
            checkWifiAndDownload(versionInfo);
        } else {
            // When the web download is not forced, a package already on the device is installed
            // directly and the download step is skipped.
            if (InstallHelper.hasDownloadedPackage()) {
                InstallHelper.installPackage(hostContext);
                finish();
            } else {
                checkWifiAndDownload(versionInfo);
            }
        }
    }

    public final void showUpgradeResult() {
        try {
            dismissMessage();
        } catch (Exception e) {
            TLogger.logError(null, AutoUpgradeActivity.class.getSimpleName(), e.getMessage());
        }
        // A null versionInfo with no error flag set also counts as failure and shows the
        // server-error toast.
        if (this.errorOccurred || versionInfo == null) {
            if(networkFailed) {
                ToastUtil.showToast("网络连接断开或不稳定,请重试");
            } else{
                ToastUtil.showToast("服务器错误,请重试");
            }
            finish();
        } else {
            try {
                int versionMine = AppVersion.getVersionCode();
                // Only a strictly higher server version code opens the dialog; an equal or lower
                // one reports that the app is already current.
                if (versionInfo.getVersionCode() > versionMine) {
                    // 取出更新日志
                    String updateLog = versionInfo.getUpdateLog();
                    // A line-break tag is appended after each '#'-separated entry, so "fix A#fix
                    // B" becomes "fix A<br/>fix B<br/>".
                    String[] itemContent = updateLog.split("#");
                    StringBuilder tmpContent = new StringBuilder();
                    for (String aItemContent : itemContent) {
                        tmpContent.append(aItemContent).append("<br/>");
                    }
                    updateLog = tmpContent.toString();
                    upgradeDialog = DialogHelper.showUpgradeDialog(hostContext,
                            "发现新版本:v" + versionInfo.getVersionName(),
                            updateLog,
                            "下载包大小为" + versionInfo.getFileSize(),
                            AutoUpgradeActivity::onRemindCheckChanged,
                            this::onCancelUpgrade, this::onConfirmUpgrade);
                } else {
                    ToastUtil.showToastWithGravity("已经是最新版不需要升级", 17);
                    finish();
                }
            } catch (Exception e) {
                ToastUtil.showToast("系统错误,无法获取软件版本号");
                TLogger.error("其他", "MyMoneySms", "AutoUpgradeActivity", e);
                finish();
            }
        }
    }

}
