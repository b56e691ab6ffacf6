package com.zenlanix.sharelib.core.param;

import android.os.Parcel;

/**
 * Text share content: the base fields only.
 */
public class ShareContentText extends BaseShareContent {

    public ShareContentText() {
    }

    public ShareContentText(String title, String text, String url) {
        super(title, text, url);
    }

    public static final Creator<ShareContentText> CREATOR = new Creator<ShareContentText>() {
        @Override
        public ShareContentText createFromParcel(Parcel source) {
            return new ShareContentText(source);
        }

        @Override
        public ShareContentText[] newArray(int size) {
            return new ShareContentText[size];
        }
    };

    public ShareContentText(Parcel source) {
        super(source);
    }
}
