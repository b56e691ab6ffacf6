/*
 * Shows a one-image promotional dialog described by a VisDataConfig passed as an intent extra.
 * onCreate injects the config, binds three image views and wires throttled click handlers.
 * loadImage then picks a layout and loads the picture with Glide. With a goto URL, the linked
 * image and a close button are shown, and a tap routes to that URL; without one, a plain image is
 * shown and a tap dismisses it. Tracking URLs for show, click and close go through
 * AdMonitorReporter, and the plan id is recorded in UserSession whether the image loads or fails.
 */
package com.cymevik.aRepayment.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.cymevik.aRepayment.R;
import com.cymevik.aRepayment.core.model.VisDataConfig;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import unnamed.AdMonitorReporter;
import unnamed.AppContext;
import unnamed.RouterUtils;
import unnamed.RxView;
import unnamed.SizedTarget;
import unnamed.TextHelper;
import unnamed.UserSession;
import unnamed.ViewUtils;

@Route(path = "/app/mainPageDialogActivity")
public class MainPageDialogActivity extends BaseActivity {

    @Autowired(name = "visDataConfig")
    public VisDataConfig visDataConfig;

    public ImageView plainImageView;
    public ImageView linkImageView;
    public ImageView closeImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already true while BaseActivity's onCreate
        // runs.
        initialized = true;

        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);

        setContentView(R.layout.credit_day_dialog_activity);

        bindViews();
        bindClickEvents();
        loadImage();
    }

    public final void bindViews() {
        this.plainImageView = findViewById(R.id.main_dialog_temple_one_img);
        this.linkImageView = findViewById(R.id.main_dialog_temple_two_img);
        this.closeImageView = findViewById(R.id.close_img);
    }

    @SuppressLint("CheckResult")
    public final void bindClickEvents() {
        // throttleFirst passes the first click and drops any more within 500 ms, so a double tap
        // cannot report or route twice. Each subscription is registered through addDisposable.
        addDisposable(RxView.clicks(this.plainImageView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> handleImageClick(v)));
        addDisposable(RxView.clicks(this.linkImageView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> handleLinkClick(v)));
        addDisposable(RxView.clicks(this.closeImageView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> handleCloseClick(v)));
    }

    public final void loadImage() {
        // With no config or no picture URL there is nothing to show, so the dialog closes before
        // any view changes or any report is sent.
        if (visDataConfig == null || TextHelper.isEmpty(visDataConfig.getPicUrl())) {
            finish();
            return;
        }

        // 有跳转链接就显示关闭按钮
        if (TextHelper.isNotEmpty(visDataConfig.getGotoUrl())) {
            ViewUtils.hide(plainImageView);
            ViewUtils.show(linkImageView);
            ViewUtils.show(closeImageView);
        }
        else {
            ViewUtils.show(plainImageView);
            ViewUtils.hide(linkImageView);
            ViewUtils.hide(closeImageView);
        }

        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than this activity's.
        Glide.with(AppContext.getContext())
                .asBitmap()
                .load(visDataConfig.getPicUrl())
                .into(new SizedTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // The plan id is added on failure as well as on success, before the dialog
                        // closes.
                        UserSession.addShowWindowAid(visDataConfig.getPlanId());

                        finish();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // This repeats the gotoUrl test from above, so the bitmap goes into
                        // whichever view was made visible.
                        if (TextHelper.isNotEmpty(visDataConfig.getGotoUrl())) {
                            linkImageView.setImageBitmap(resource);
                        }
                        else {
                            plainImageView.setImageBitmap(resource);
                        }

                        UserSession.addShowWindowAid(visDataConfig.getPlanId());

                        // Show URLs are reported only once the bitmap is set, not when the dialog
                        // opens.
                        AdMonitorReporter.reportList(visDataConfig.getShowUrls());
                    }
                });
    }

    /**
     * The plain image has no destination, so a tap only reports click URLs and dismisses.
     */
    private void handleImageClick(Object object) throws Exception {
        AdMonitorReporter.reportList(this.visDataConfig.getClickUrls());
        finish();
    }

    /**
     * Routes to the goto URL, then reports clicks. With a null config it only finishes.
     */
    private void handleLinkClick(Object object) throws Exception {
        if (this.visDataConfig != null) {
            RouterUtils.routeUrl(this, this.visDataConfig.getGotoUrl());
            AdMonitorReporter.reportList(this.visDataConfig.getClickUrls());
        }
        finish();
    }

    /**
     * Reports the close URLs, which differ from the click URLs, then dismisses.
     */
    private void handleCloseClick(Object object) throws Exception {
        AdMonitorReporter.reportList(this.visDataConfig.getCloseUrls());
        finish();
    }
}
