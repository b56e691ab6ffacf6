package com.zenlanix.sharelib.core.param;

import android.os.Parcel;

/**
 * Mini-program share content. Its Parcel form carries the base fields followed by the image,
 * then the user name, path and program type.
 */
public class ShareContentMiniProgram extends BaseShareContent {
    public String userName;
    public String path;
    public int programType;
    public ShareImage image;

    public String getUserName() {
        return userName;
    }

    public ShareImage getImage() {
        return image;
    }

    public int getProgramType() {
        return programType;
    }

    public String getPath() {
        return path;
    }

    public ShareContentMiniProgram() {
    }

    public static final Creator<ShareContentMiniProgram> CREATOR = new Creator<ShareContentMiniProgram>() {
        @Override
        public ShareContentMiniProgram createFromParcel(Parcel source) {
            return new ShareContentMiniProgram(source);
        }

        @Override
        public ShareContentMiniProgram[] newArray(int size) {
            return new ShareContentMiniProgram[size];
        }
    };

    public ShareContentMiniProgram(Parcel source) {
        // Read order mirrors writeToParcel: base fields, then the image, which may come back null,
        // then the user name, path and program type.
        super(source);
        image = source.readParcelable(ShareImage.class.getClassLoader());
        userName = source.readString();
        path = source.readString();
        programType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(image, 0);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeInt(programType);
    }

}
