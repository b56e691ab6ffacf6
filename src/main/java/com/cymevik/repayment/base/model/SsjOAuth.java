/*
 * Holds one OAuth token response together with two locally kept timestamps. Gson fills the five
 * annotated fields from the JSON keys scope, token_type, expires_in, refresh_token and
 * access_token. expiresInDateTime and requestTokenTime have no annotation and map by their field
 * names. The object can be passed between Android components as a Parcelable.
 */
package com.cymevik.repayment.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 网站登录OAuth信息
 */
@Keep
public class SsjOAuth implements Parcelable {

    /**
     * 权限范围
     */
    @SerializedName("scope")
    private String scope = "";
    /**
     * 授权类型
     */
    @SerializedName("token_type")
    private String tokenType = "";
    /**
     * 过期时间
     */
    @SerializedName("expires_in")
    private long expiresIn = 0;
    /**
     * 刷新token
     */
    @SerializedName("refresh_token")
    private String refreshToken = "";
    /**
     * token
     */
    @SerializedName("access_token")
    private String accessToken = "";

    /**
     * 有效期,刷新后过期时间
     */
    private long expiresInDateTime = 0;

    /**
     * 请求token时间
     */
    private long requestTokenTime = 0;

    public long getExpiresIn() {
        return expiresIn;
    }

    @Override
    public String toString() {
        return "SsjOAuth{" +
                "scope='" + scope + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", expiresIn=" + expiresIn +
                ", refreshToken='" + refreshToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiresInDateTime=" + expiresInDateTime +
                ", requestTokenTime=" + requestTokenTime +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in SsjOAuth(Parcel): scope, tokenType,
        // expiresIn, refreshToken, accessToken, expiresInDateTime, requestTokenTime. Swapping two
        // writes would shift every value read after them.
        dest.writeString(scope);
        dest.writeString(tokenType);
        dest.writeLong(expiresIn);
        dest.writeString(refreshToken);
        dest.writeString(accessToken);
        dest.writeLong(expiresInDateTime);
        dest.writeLong(requestTokenTime);
    }

    public String getAccessToken() {
        return accessToken;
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
     * Because this no-arg constructor exists, Gson runs the field initializers, so keys missing
     * from the JSON keep "" and 0.
     */
    public SsjOAuth() {
    }

    /**
     * The Parcelable framework looks up this static field to rebuild instances and arrays.
     */
    public static final Creator<SsjOAuth> CREATOR = new Creator<SsjOAuth>() {
        @Override
        public SsjOAuth createFromParcel(Parcel source) {
            return new SsjOAuth(source);
        }

        @Override
        public SsjOAuth[] newArray(int size) {
            return new SsjOAuth[size];
        }
    };

    /**
     * readString returns null when null was written. A field set to null through a setter
     * therefore stays null after a parcel round trip instead of returning to "".
     */
    public SsjOAuth(Parcel orc) {
        scope = orc.readString();
        tokenType = orc.readString();
        expiresIn = orc.readLong();
        refreshToken = orc.readString();
        accessToken = orc.readString();
        expiresInDateTime = orc.readLong();
        requestTokenTime = orc.readLong();
    }


}
