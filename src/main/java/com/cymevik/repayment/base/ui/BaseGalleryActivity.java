/*
 * Shows a pager of images starting at a 1-based position, with a "current/total" counter and a
 * save button. start() puts the position and image array into the intent; onCreate reads them,
 * finishes with a toast if there are no images, clamps the position, then binds views, attaches
 * listeners and builds the pager, in that order. Each page is a PhotoFragment; both the save
 * button and a fragment's long press reach saveImage through ImageSaveListener. Opening and
 * finishing both use fade animations.
 */
package com.cymevik.repayment.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cymevik.repayment.base.ui.base.BaseActivity;

import unnamed.AppContext;
import unnamed.DrawableUtils;
import unnamed.ImageSaveListener;
import unnamed.LayoutRes4;
import unnamed.PermissionUtil2;
import unnamed.ResourceIds;
import unnamed.ResultCallback;
import unnamed.SavePhotoToGalleryTask;
import unnamed.StatusBarUtil;
import unnamed.ToastUtils;

public class BaseGalleryActivity extends BaseActivity implements View.OnClickListener, ImageSaveListener {
    public ViewPager photoViewPager;
    public TextView saveTextView;
    public TextView orderTextView;
    /**
     * Starts empty so images.length is defined before onCreate replaces it with the intent's
     * array.
     */
    public String[] images = new String[0];


    /**
     * 打开图片浏览页，order从1开始
     */
    public static void start(Context mContext, int order, @NonNull String[] images) {
        Intent intent = new Intent(mContext, BaseGalleryActivity.class);
        // The "order" and "images" keys must match the reads in onCreate.
        intent.putExtra("order", order);
        intent.putExtra("images", images);
        mContext.startActivity(intent);
        // A transition can only be overridden when the caller is an Activity; other contexts start
        // without it.
        if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void saveImage(String url) {
        // The save task is created only inside the permission observer's result callback, and the
        // permissions array it receives is not inspected here.
        PermissionUtil2.observePermissions(AppContext.getContext()).subscribe(new ResultCallback<String[]>() {
            @Override
            public void onResult(String[] permissions) {
                SavePhotoToGalleryTask task = new SavePhotoToGalleryTask(url);
                task.saveAsync();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so closing fades like opening.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public final void bindViews() {
        // Requires setContentView to have run, since these ids come from that layout.
        photoViewPager = (ViewPager) findView(ResourceIds.photo_viewpager);
        saveTextView = (TextView) findView(ResourceIds.gallery_photo_save_tv);
        orderTextView = (TextView) findView(ResourceIds.gallery_photo_order_tv);
    }

    public final void setupPager() {
        // Uses the clamped order, so order 3 of 5 images shows "3/5" and selects index 2 without a
        // scroll animation.
        orderTextView.setText(order + "/" + images.length);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager(), images);
        photoViewPager.setAdapter(adapter);
        photoViewPager.setCurrentItem(order - 1, false);
        saveTextView.setBackgroundDrawable(DrawableUtils.instance.createRoundedShape(76, StatusBarUtil.dpToPxDouble(AppContext.getContext(), 4.5), Color.BLACK));
    }

    public final void setupListeners() {
        saveTextView.setOnClickListener(this);
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so page 0 of 5 shows "1/5".
                orderTextView.setText((position + 1) + "/" + images.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.gallery_photo_save_tv) {
            // The pager index maps directly into images because the adapter was built from the
            // same array.
            saveImage(images[photoViewPager.getCurrentItem()]);
        }
    }

    /**
     * 1-based page to show first, clamped into 1..images.length in onCreate.
     */
    public int order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.forum_gallery_activity);
        setStatusBarMode(true);
        images = getIntent().getStringArrayExtra("images");
        // A missing or empty array shows a toast and finishes; the return skips view setup, which
        // would otherwise index an empty array.
        if (images == null || images.length <= 0) {
            ToastUtils.show("无图片");
            finish();
            return;
        }
        order = getIntent().getIntExtra("order", 1);
        // Clamps the position: 7 with 5 images becomes 5, 0 or negative becomes 1, and a missing
        // extra defaults to 1.
        order = order > images.length ? images.length : order <= 0 ? 1 : order;
        // bindViews must run first because setupListeners and setupPager use the bound views.
        bindViews();
        setupListeners();
        setupPager();
    }


    public static class GalleryPagerAdapter extends FragmentPagerAdapter {
        public String[] images;

        public GalleryPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull String[] images) {
            super(fragmentManager);
            this.images = images;
        }

        @Override
        public int getCount() {
            // Reports 0 pages for a null array instead of throwing.
            return images == null ? 0 : images.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates one fragment per position, each holding the image string at that index.
            return PhotoFragment.newInstance(images[position]);
        }
    }

}
