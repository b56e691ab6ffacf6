/*
 * Carries the image settings used by sharing: a cache directory path, a default image resource id
 * and the image request handler. The nested Builder fills any unset value with a default at build
 * time, resolving the cache path through a fallback chain of app storage directories. Its platform
 * key setters do not touch the built object; they write straight into ShareRegistry as soon as
 * they are called. Instances can travel as a Parcelable, but only the path and resource id are
 * written, and the handler is recreated as a DefaultDataRequester on read.
 */
package com.zenlanix.sharelib.core;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import unnamed.DataRequester;
import unnamed.DefaultDataRequester;
import unnamed.DrawableIds2;
import unnamed.ShareRegistry;

/**
 * Data class which has share resource's configuration.
 * using {@link Builder}.
 */
public class ShareConfig implements Parcelable {

    /**
     * Public and mutable: getImageCachePath fills it lazily when it is empty.
     */
    public String imagePath;
    /**
     * Image resource id for default share image. If resource id is not specified then
     * default resource will be used.
     */
    public final int defaultImageRes;
    private final DataRequester imageHandler;

    private ShareConfig(Builder builder) {
        imagePath = builder.cachePath;
        defaultImageRes = builder.defaultImageRes;
        imageHandler = builder.imageHandler;
    }

    /**
     * 获取图片分享的缓存路径，如果用户没有配置图片缓存目录，会创建默认目标
     */
    public String getImageCachePath(Context context) {
        // If buildImageCachePath returns null this stays empty, so the next call tries again.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = Builder.getImageCachePath(context.getApplicationContext());
        }
        return imagePath;
    }

    public DataRequester getImageHandler() {
        return imageHandler;
    }

    /**
     * Builder for {@link ShareConfig}
     */
    public static class Builder {

        private Context context;
        private String cachePath;
        private int defaultImageRes = -1;
        private DataRequester imageHandler;

        public Builder(Context context) {
            // Keeps only the application context, so the builder does not hold on to the Activity
            // passed in.
            this.context = context.getApplicationContext();
        }

        /**
         * 设置QQ分享的AppID
         *
         * @return {@link Builder}
         */
        public Builder setPlatformKey(String appId) {
            // Applied at once as a global registry setting; nothing is stored on the builder or in
            // the built config.
            ShareRegistry.setQqAppId(appId);
            return this;
        }

        /**
         * 设置微信分享的AppID
         *
         * @return {@link Builder}
         */
        public Builder setPlatformSecret(String appId) {
            ShareRegistry.setWeixinAppId(appId);
            return this;
        }

        /**
         * 设置新浪微博分享的AppKEY以及包名
         *
         * @return {@link Builder}
         */
        public Builder setPlatformKeys(String appKey, String packageName) {
            ShareRegistry.setWeiboKeys(appKey, packageName);
            return this;
        }

        /**
         * Builds configured {@link ShareConfig} object
         *
         * @return {@link ShareConfig}
         */

        public ShareConfig build() {
            // Defaults must be filled before the private constructor copies the builder's fields.
            initEmptyFieldsWithDefaultValues();
            return new ShareConfig(this);
        }

        private void initEmptyFieldsWithDefaultValues() {
            File defaultFile = null;
            if (!TextUtils.isEmpty(cachePath)) {
                File cacheFile = new File(cachePath);
                // A configured path is kept only if it already names an existing directory;
                // otherwise the default path replaces it.
                if (cacheFile.isDirectory() && (cacheFile.exists() || cacheFile.mkdirs())) {
                    defaultFile = cacheFile;
                }
            }
            if (defaultFile == null) {
                cachePath = buildImageCachePath(context);
            }
            if (imageHandler == null) {
                imageHandler = new DefaultDataRequester();
            }
            // -1 is the "unset" value from the field initialiser.
            if (defaultImageRes == -1) {
                defaultImageRes = DrawableIds2.default_share_image;
            }
        }

        static String getImageCachePath(Context context) {
            return buildImageCachePath(context);
        }

        /**
         * Tries the external cache dir first, then the external Pictures files dir, then the
         * internal cache dir. An exception from the external lookups drops straight to the
         * internal one. Example: a cache dir of <cache> gives "<cache>/shareImage/", with a
         * trailing separator.
         */
        static String buildImageCachePath(Context context) {
            File defaultFile;
            String defaultImageCachePath;
            try {
                defaultFile = context.getExternalCacheDir();
                if (defaultFile == null) {
                    defaultFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                }
            } catch (Exception e) {
                defaultFile = null;
                Log.e("ShareConfig", "getDefaultImageCacheFile: ", e);
            }
            if (defaultFile == null) {
                defaultFile = context.getCacheDir();
            }
            if (defaultFile != null) {
                defaultImageCachePath = defaultFile.getAbsolutePath() + File.separator + "shareImage" + File.separator;
                // The mkdirs result is not checked, so the path is returned even if the directory
                // could not be created.
                new File(defaultImageCachePath).mkdirs();
            } else {
                // Reached only when the internal cache dir is also null; callers then get a null
                // path.
                defaultImageCachePath = null;
            }
            Log.d("ShareConfig", "getDefaultImageCacheFile: imageCachePath >> " + defaultImageCachePath);
            return defaultImageCachePath;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order the Parcel constructor reads them. imageHandler
        // is not written.
        dest.writeString(imagePath);
        dest.writeInt(defaultImageRes);
    }

    public static final Creator<ShareConfig> CREATOR = new Creator<ShareConfig>() {
        @Override
        public ShareConfig createFromParcel(Parcel parcel) {
            return new ShareConfig(parcel);
        }

        @Override
        public ShareConfig[] newArray(int i) {
            return new ShareConfig[i];
        }
    };

    public ShareConfig(Parcel parcel) {
        this.imagePath = parcel.readString();
        this.defaultImageRes = parcel.readInt();
        // The handler is not in the parcel, so a default one is created whatever the sender used.
        this.imageHandler = new DefaultDataRequester();
    }
}
