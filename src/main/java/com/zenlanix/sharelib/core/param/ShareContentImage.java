/*
 * Image share content: the base text fields plus one ShareImage, written to a Parcel after the
 * base fields and read back in that same order.
 */
package com.zenlanix.sharelib.core.param;

import android.os.Parcel;

public class ShareContentImage extends BaseShareContent {
    public ShareImage image;

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    public ShareContentImage() {
    }

    public static final Creator<ShareContentImage> CREATOR = new Creator<ShareContentImage>() {
        @Override
        public ShareContentImage createFromParcel(Parcel source) {
            return new ShareContentImage(source);
        }

        @Override
        public ShareContentImage[] newArray(int size) {
            return new ShareContentImage[size];
        }
    };

    public ShareContentImage(Parcel source) {
        super(source);
        // The image was written with writeParcelable, which accepts null, so it may come back
        // null; ShareImage's class loader lets the reader find its CREATOR.
        image = source.readParcelable(ShareImage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(image, 0);
    }
}
