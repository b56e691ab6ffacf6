/*
 * Holds an OAuth token response whose fields are filled from the JSON keys named in the @JsonField
 * annotations, and lets the object travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the seven fields in one fixed order, and the two
 * must stay in step. expiresInDateTime and requestTokenTime have no JSON key, so they keep their
 * defaults of 0 until a caller sets them.
 */
package com.fenritra.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import unnamed.JsonField;

/**
 * OAuth model
 */
@Keep
public class SsjOAuth implements Parcelable {
    @JsonField("scope")
    private String scope = "";
    @JsonField("token_type")
    private String tokenType = "";
    @JsonField("expires_in")
    private long expiresIn = 0;
    @JsonField("refresh_token")
    private String refreshToken = "";
    @JsonField("access_token")
    private String accessToken = "";
    private long expiresInDateTime = 0;
    /**
     * 请求token的时间
     */
    private long requestTokenTime = 0;

    /**
     * Leaves every string field as an empty string and every long field at 0.
     */
    public SsjOAuth() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Lets Parcel rebuild instances through the Parcel constructor below; newArray returns an
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<SsjOAuth> CREATOR = new Parcelable.Creator<SsjOAuth>() {
        @Override
        public SsjOAuth createFromParcel(Parcel in) {
            return new SsjOAuth(in);
        }

        @Override
        public SsjOAuth[] newArray(int size) {
            return new SsjOAuth[size];
        }
    };

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getExpiresInDateTime() {
        return expiresInDateTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRequestTokenTime() {
        return requestTokenTime;
    }

    public String getScope() {
        return scope;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setExpiresInDateTime(long expiresInDateTime) {
        this.expiresInDateTime = expiresInDateTime;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRequestTokenTime(long requestTokenTime) {
        this.requestTokenTime = requestTokenTime;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * Prints every field, the token values included.
     */
    @Override
    public String toString() {
        return "SsjOAuth{"
                + "scope='" + scope + '\''
                + ", tokenType='" + tokenType + '\''
                + ", expiresIn=" + expiresIn
                + ", refreshToken='" + refreshToken + '\''
                + ", accessToken='" + accessToken + '\''
                + ", expiresInDateTime=" + expiresInDateTime
                + ", requestTokenTime=" + requestTokenTime
                + '}';
    }

    /**
     * Must write in exactly the order the Parcel constructor reads (scope, tokenType, expiresIn,
     * refreshToken, accessToken, expiresInDateTime, requestTokenTime); a new field has to be added
     * at the same position in both, or every value after it is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scope);
        dest.writeString(this.tokenType);
        dest.writeLong(this.expiresIn);
        dest.writeString(this.refreshToken);
        dest.writeString(this.accessToken);
        dest.writeLong(this.expiresInDateTime);
        dest.writeLong(this.requestTokenTime);
    }

    /**
     * Reads in the same order as writeToParcel; a string field set to null before writing comes
     * back as null, not as the empty-string default.
     */
    public SsjOAuth(Parcel in) {
        this.scope = in.readString();
        this.tokenType = in.readString();
        this.expiresIn = in.readLong();
        this.refreshToken = in.readString();
        this.accessToken = in.readString();
        this.expiresInDateTime = in.readLong();
        this.requestTokenTime = in.readLong();
    }
}
