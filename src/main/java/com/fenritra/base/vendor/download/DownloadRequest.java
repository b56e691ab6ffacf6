/*
 * Describes one download: the source URL, the target file name and path, the notification
 * settings, and whether the transfer may resume. It is Parcelable so it can travel over AIDL.
 * writeToParcel and readFromParcel handle eleven values in one fixed order, ending with the
 * PendingIntent.
 */
package com.fenritra.base.vendor.download;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 下载请求参数
 *
 */
public class DownloadRequest implements Parcelable {

    public String url;
    public String fileName;
    public String savePath;
    public String notificationTitle;
    public boolean showNotification;
    public String description;
    public String iconUrl;
    public int notifyId;
    public PendingIntent pendingIntent;
    public boolean silent;
    /**
     * Starts as true for requests built from a URL, so DownloadService pairs the download with a
     * progress thread unless this is cleared.
     */
    public boolean resumable = true;

    /**
     * Sets only the URL here; other fields keep their defaults (null, 0, false, resumable true)
     * until setters or direct field writes change them.
     */
    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest(Parcel p) {
        readFromParcel(p);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isResumable() {
        return resumable;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(savePath);
        dest.writeString(notificationTitle);
        dest.writeInt(showNotification ? 1 : 0);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeInt(notifyId);
        dest.writeInt(silent?1:0);
        dest.writeInt(resumable?1:0);
        // The PendingIntent goes last through the framework helper, which accepts null, so an
        // absent intent round-trips as null.
        PendingIntent.writePendingIntentOrNullToParcel(pendingIntent, dest);

    }

    public void readFromParcel(Parcel p) {
        this.url = p.readString();
        this.fileName = p.readString();
        this.savePath = p.readString();
        this.notificationTitle = p.readString();
        this.showNotification = p.readInt() == 1;
        this.description = p.readString();
        this.iconUrl = p.readString();
        this.notifyId = p.readInt();
        // A flag is true only when the stored int is 1, matching the 1 or 0 written above.
        this.silent = p.readInt() ==1;
        this.resumable = p.readInt()==1;
        // This must stay the final read because it was the final write; reading it earlier would
        // misalign every later value.
        this.pendingIntent = PendingIntent.readPendingIntentOrNullFromParcel(p);
    }

    /**
     * 序列化接口，供AIDL传输对象使用
     */
    public static final Parcelable.Creator<DownloadRequest> CREATOR = new Parcelable.Creator<DownloadRequest>() {
        @Override
        public DownloadRequest createFromParcel(Parcel p) {
            return new DownloadRequest(p);
        }

        @Override
        public DownloadRequest[] newArray(int size) {
            return new DownloadRequest[size];
        }
    };
}
