package com.huawei.hms.support.api.hwid;

/**
 * Stand-in for Huawei HMS 2.x's SignInHuaweiId (not served): a signed-in Huawei ID's profile.
 */
public class SignInHuaweiId {

    private String displayName;
    private String openId;
    private String unionId;
    private String photoUrl;
    private String accessToken;

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
