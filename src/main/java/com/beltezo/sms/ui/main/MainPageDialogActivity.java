/*
 * Shows a promotional image in a dialog-style activity, driven by the injected visDataConfig.
 * loadDialogImage picks one of two image views based on whether a goto URL exists, loads the
 * picture, records the plan as shown and reports tracking URLs. Throttled click handlers then
 * report a click or a close and finish the activity. onCreate finds the views before it binds
 * listeners and loads the image, and both of those steps depend on that order.
 */
package com.beltezo.sms.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.core.model.VisDataConfig;
import com.cymevik.aRepayment.R;

import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import unnamed.RxView;
import unnamed.StringUtil;
import unnamed.TrackingUtil;
import unnamed.Transition;
import unnamed.UrlNavigator;
import unnamed.UserSession;
import unnamed.ViewUtil;

/**
 * 首页活动弹窗页面
 */
@Route(path = "/app/mainPageDialogActivity")
public class MainPageDialogActivity extends BaseActivity {

    @Autowired(name="visDataConfig")
    public VisDataConfig visDataConfig;

    public ImageView templateOneImage, templateTwoImage, closeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds while the base class's onCreate runs.
        isDialogStyle = true;
        super.onCreate(savedInstanceState);
        // Injection fills visDataConfig, which loadDialogImage and each click handler read.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.credit_day_dialog_activity);
        initViews();
        bindClickListeners();
        loadDialogImage();
    }

    public final void initViews(){
        templateOneImage = findViewById(R.id.main_dialog_temple_one_img);
        templateTwoImage = findViewById(R.id.main_dialog_temple_two_img);
        closeImage = findViewById(R.id.close_img);
    }

    public final void loadDialogImage(){
        // With no config or no picture URL there is nothing to show, so the activity closes before
        // any template is made visible or any tracking is sent.
        if (visDataConfig == null || StringUtil.isEmpty(visDataConfig.getPicUrl())){
            finish();
            return;
        }

        // Whether a goto URL exists decides which template is visible. The close button shows only
        // when there is a goto URL.
        if (StringUtil.isNotEmpty(visDataConfig.getGotoUrl())){
            ViewUtil.hide(templateOneImage);
            ViewUtil.show(templateTwoImage);
            ViewUtil.show(closeImage);
        } else {
            ViewUtil.show(templateOneImage);
            ViewUtil.hide(templateTwoImage);
            ViewUtil.hide(closeImage);
        }
        ImageLoader.with(AppContext.getApplicationContext())
                .asBitmap()
                .load(visDataConfig.getPicUrl())
                .into(new ImageTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed load is still recorded as shown for this plan, but no show URL
                        // is reported.
                        UserSession.saveDialogShown(visDataConfig.getPlanId());
                        finish();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The goto URL is checked again so the bitmap goes into the same view that
                        // was made visible above.
                        if (StringUtil.isNotEmpty(visDataConfig.getGotoUrl())) {
                            getTemplateTwoImage(MainPageDialogActivity.this).setImageBitmap(resource);
                        } else {
                            getTemplateOneImage(MainPageDialogActivity.this).setImageBitmap(resource);
                        }
                        // 保存已经显示过了
                        UserSession.saveDialogShown(visDataConfig.getPlanId());
                        TrackingUtil.reportUrl(visDataConfig.getShowUrl());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public final void bindClickListeners(){
        // throttleFirst lets the first click through and drops any others within the next 500 ms,
        // so a double tap cannot trigger navigation or tracking twice.
        addDisposable(RxView.clicks(templateOneImage)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onTemplateOneClicked));
        addDisposable(RxView.clicks(templateTwoImage)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onTemplateTwoClicked));
        addDisposable(RxView.clicks(closeImage)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCloseClicked));
    }

    public static ImageView getTemplateTwoImage(MainPageDialogActivity activity){
        return activity.templateTwoImage;
    }

    public static ImageView getTemplateOneImage(MainPageDialogActivity activity){
        return activity.templateOneImage;
    }

    /**
     * Template one has no target, so a tap only reports the click and closes the activity.
     */
    private void onTemplateOneClicked(Object o) throws Exception {
        TrackingUtil.reportUrl(visDataConfig.getClickUrl());
        finish();
    }

    /**
     * Opens the goto URL before reporting the click; if the config is null, the activity just
     * closes.
     */
    private void onTemplateTwoClicked(Object o) throws Exception {
        if (visDataConfig != null) {
            UrlNavigator.open(this, visDataConfig.getGotoUrl());
            TrackingUtil.reportUrl(visDataConfig.getClickUrl());
        }
        finish();
    }

    /**
     * Reports the close URL and finishes without opening anything.
     */
    private void onCloseClicked(Object o) throws Exception {
        TrackingUtil.reportUrl(visDataConfig.getCloseUrl());
        finish();
    }

}
