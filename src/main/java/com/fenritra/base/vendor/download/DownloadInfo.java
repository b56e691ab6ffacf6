/*
 * Carries the progress and outcome of one download as a Parcelable, so it can be handed between
 * processes. writeToParcel and readFromParcel must handle the same fields in the same order,
 * because a Parcel stores no field names. CREATOR rebuilds instances through the Parcel
 * constructor, which delegates to readFromParcel.
 */
package com.fenritra.base.vendor.download;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfo implements Parcelable {
    public int minProgress;
    public int maxProgress;
    public int curProgress;
    public String saveFilePath;
    public String saveFileName;
    public boolean indeterminate;
    public boolean downloadComplete;
    public boolean downloadSuccess;
    public String packageName;
    public boolean autoOpen;

    /**
     * Leaves every int at 0, every String null and every flag false.
     */
    public DownloadInfo() {
    }

    /**
     * Used by CREATOR; fills every field starting at the parcel's current read position.
     */
    public DownloadInfo(Parcel source) {
        this.readFromParcel(source);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.minProgress);
        dest.writeInt(this.maxProgress);
        dest.writeInt(this.curProgress);
        dest.writeString(this.saveFilePath);
        dest.writeString(this.saveFileName);
        // Booleans are written as the ints 1 or 0, because Parcel is used here only through int
        // and string calls.
        dest.writeInt(this.indeterminate ? 1 : 0);
        dest.writeInt(this.downloadComplete ? 1 : 0);
        dest.writeInt(this.downloadSuccess ? 1 : 0);
        dest.writeString(this.packageName);
        dest.writeInt(this.autoOpen ? 1 : 0);
    }

    public void readFromParcel(Parcel p) {
        // Reads mirror writeToParcel exactly: three ints, two strings, three flag ints, one
        // string, then one flag. A new field must go at the same position in both methods, or
        // every later value shifts.
        this.minProgress = p.readInt();
        this.maxProgress = p.readInt();
        this.curProgress = p.readInt();
        this.saveFilePath = p.readString();
        this.saveFileName = p.readString();
        // Only 1 maps back to true, so any other int reads as false.
        this.indeterminate = p.readInt() == 1;
        this.downloadComplete = p.readInt() == 1;
        this.downloadSuccess = p.readInt() == 1;
        this.packageName = p.readString();
        this.autoOpen = p.readInt()==1;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getCurProgress() {
        return curProgress;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "minProgress=" + minProgress +
                ", maxProgress=" + maxProgress +
                ", curProgress=" + curProgress +
                ", saveFilePath='" + saveFilePath + '\'' +
                ", saveFileName='" + saveFileName + '\'' +
                ", indeterminate=" + indeterminate +
                ", downloadComplete=" + downloadComplete +
                ", downloadSuccess=" + downloadSuccess +
                ", packageName='" + packageName + '\'' +
                ", autoOpen=" + autoOpen +
                '}';
    }

    public static final Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            // Returns an array of nulls, which the framework fills with results from
            // createFromParcel.
            return new DownloadInfo[size];
        }
    };
}
