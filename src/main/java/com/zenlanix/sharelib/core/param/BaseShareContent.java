/*
 * Holds the title, text, link and image address of one piece of share content and flattens them
 * into an Android Parcel; subclasses append their own fields after these four strings and must
 * read them back in the same order.
 */
package com.zenlanix.sharelib.core.param;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseShareContent implements Parcelable {
    public String title;
    public String text;
    public String imageUrl;
    public String url;

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BaseShareContent() {
    }

    /**
     * Leaves imageUrl null; it is set separately through setImageUrl.
     */
    public BaseShareContent(String title, String text, String url) {
        this.title = title;
        this.text = text;
        this.url = url;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order: title, text, url, then imageUrl.
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(imageUrl);
    }

    /**
     * Rebuilds instances through the Parcel constructor; each subclass declares its own CREATOR so
     * reading it back yields the subclass, not a plain BaseShareContent.
     */
    public static final Creator<BaseShareContent> CREATOR = new Creator<BaseShareContent>() {
        @Override
        public BaseShareContent createFromParcel(Parcel source) {
            return new BaseShareContent(source);
        }

        @Override
        public BaseShareContent[] newArray(int size) {
            return new BaseShareContent[size];
        }
    };

    /**
     * Subclass Parcel constructors call this first, so the four strings are consumed before any
     * subclass field is read; a null string written out comes back as null.
     */
    public BaseShareContent(Parcel source) {
        title = source.readString();
        text = source.readString();
        url = source.readString();
        imageUrl = source.readString();
    }
}
