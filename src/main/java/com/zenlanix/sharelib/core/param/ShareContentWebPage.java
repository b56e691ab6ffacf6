/*
 * Web-page share content that pairs the base title, text and link with an optional ShareImage; its
 * Parcel form is the base fields followed by that image.
 */
package com.zenlanix.sharelib.core.param;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareContentWebPage extends BaseShareContent {

    public ShareImage image;

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    public ShareContentWebPage() {
        super();
    }

    /**
     * The image stays null until setImage is called.
     */
    public ShareContentWebPage(String title, String text, String url) {
        super(title, text, url);
    }

    public static final Parcelable.Creator<ShareContentWebPage> CREATOR
            = new Parcelable.Creator<ShareContentWebPage>() {
        public ShareContentWebPage createFromParcel(Parcel in) {
            return new ShareContentWebPage(in);
        }

        public ShareContentWebPage[] newArray(int size) {
            return new ShareContentWebPage[size];
        }
    };

    public ShareContentWebPage(Parcel in) {
        super(in);
        // Must follow super(in) because writeToParcel writes the image only after the base
        // strings; a null image round-trips as null.
        image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(image, 0);
    }
}
