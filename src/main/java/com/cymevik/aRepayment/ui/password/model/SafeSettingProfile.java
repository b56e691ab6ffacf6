package com.cymevik.aRepayment.ui.password.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

import unnamed.SaveableModel;

/**
 * The app lock settings: the gesture (locus) password, whether its path is drawn, and fingerprint
 * unlock. Kept as JSON (CacheFactory2 under "key_main_safe_setting" in DataCenter).
 */
public class SafeSettingProfile extends SaveableModel {

    private boolean fingerEnable;

    private String locusPwd;

    private boolean showPath;

    public SafeSettingProfile(boolean fingerEnable, String locusPwd, boolean showPath) {
        this.fingerEnable = fingerEnable;
        this.locusPwd = locusPwd;
        this.showPath = showPath;
    }

    public static SafeSettingProfile json2Object(String json) {
        return new Gson().fromJson(json, SafeSettingProfile.class);
    }

    public boolean isFingerEnable() {
        return fingerEnable;
    }

    public void setFingerEnable(boolean fingerEnable) {
        this.fingerEnable = fingerEnable;
    }

    public String getLocusPwd() {
        return locusPwd;
    }

    public void setLocusPwd(String locusPwd) {
        this.locusPwd = locusPwd;
    }

    public boolean isShowPath() {
        return showPath;
    }

    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
    }

    /**
     * The lock is on while a gesture password is set.
     */
    public boolean isLocusEnable() {
        return !TextUtils.isEmpty(locusPwd);
    }

    @Override
    public Serializable getSerializableTarget() {
        return new Gson().toJson(this);
    }
}
