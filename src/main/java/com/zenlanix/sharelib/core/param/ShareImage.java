/*
 * Describes one image to share, given as a URL, a local file, a Bitmap or a resource id, and
 * getType decides which source wins when several are set. The Parcel form stores the file as its
 * absolute path, so a file that does not exist at write time is dropped.
 */
package com.zenlanix.sharelib.core.param;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class ShareImage implements Parcelable {
    public File file;
    public Bitmap bitmap;
    public String url;
    /**
     * -1 marks that no resource is set; getType and the Parcel form both rely on that marker.
     */
    public int resourceId = -1;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Checks sources in fixed priority: a non-empty url beats an existing file, which beats a
     * resource id, which beats a Bitmap that is not recycled. With url "a.png" and an existing
     * file, the result is TYPE_URL; with only a recycled Bitmap it is TYPE_UNKNOWN.
     */
    public int getType() {
        if (!TextUtils.isEmpty(url)) {
            return TYPE_URL;
        }
        if (file != null && file.exists()) {
            return TYPE_FILE;
        }
        if (resourceId != -1) {
            return TYPE_RESOURCE;
        }
        return bitmap != null && !bitmap.isRecycled() ? TYPE_BITMAP : TYPE_UNKNOWN;
    }

    public File getFile() {
        return file;
    }

    public String getFilePath() {
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    public String getUrl() {
        return url;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean isBitmap() {
        return getType() == TYPE_BITMAP;
    }

    public boolean isFile() {
        return getType() == TYPE_FILE;
    }

    public boolean isUrl() {
        return getType() == TYPE_URL;
    }

    public boolean isResource() {
        return getType() == TYPE_RESOURCE;
    }

    /**
     * Clears the other sources so the file is the only candidate for getType.
     */
    public void setFile(File file) {
        this.file = file;
        this.resourceId = -1;
        this.url = null;
        this.bitmap = null;
    }

    public ShareImage(File file) {
        this.file = file;
    }

    public ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImage(String url) {
        this.url = url;
    }

    public ShareImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null or missing file is written as a null path, which the Parcel constructor turns
        // back into a null file.
        dest.writeString(file != null && file.exists() ? file.getAbsolutePath() : null);
        dest.writeParcelable(bitmap, 0);
        dest.writeString(url);
        dest.writeInt(resourceId);
    }

    public static final Creator<ShareImage> CREATOR = new Creator<ShareImage>() {
        @Override
        public ShareImage createFromParcel(Parcel source) {
            return new ShareImage(source);
        }

        @Override
        public ShareImage[] newArray(int size) {
            return new ShareImage[size];
        }
    };

    public ShareImage(Parcel source) {
        String filePath = source.readString();
        file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        bitmap = source.readParcelable(Bitmap.class.getClassLoader());
        url = source.readString();
        resourceId = source.readInt();
    }

    public static final int TYPE_URL = 0;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_BITMAP = 2;
    public static final int TYPE_RESOURCE = 3;
    public static final int TYPE_UNKNOWN = 4;
}
