/*
 * Holds what one mail-import login attempt needs (address, password, the extra codes each login
 * mode asks for, cookies, session values and a request source) and carries it between Android
 * components as a Parcel. Cookies live in a JSONArray of domain/value objects. addCookie appends
 * to that array, while getCookies and setCookies convert it to and from JSON text. writeToParcel
 * and CREATOR must handle the same fields in the same order, and uids is not among them. clone
 * gives a shallow copy, so the copy and the original share one cookie array until either one calls
 * setCookies.
 */
package com.ixterio.billimport.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MailLogger;

/**
 * 邮箱参数
 */

@Deprecated
public class MailLoginParam implements Parcelable, Cloneable {

    /**
     * Verify-type strings and login-mode ints are separate code sets, and nothing in this class
     * maps one to the other; loginMode starts at the int default 0, which equals
     * MODE_LOGIN_NORMAL.
     */
    public static final String VERIFY_TYPE_INDEPENDENCE_AND_VERIFY_CODE = "3";
    public static final String VERIFY_TYPE_LOGIN = "0";
    public static final String VERIFY_TYPE_INDEPENDENCE_CODE = "2";
    public static final String VERIFY_TYPE_TRANSMIT = "1";
    public static final int MODE_LOGIN_NORMAL = 0;
    public static final int MODE_LOGIN_NEED_VERIFY_CODE = 1;
    public static final int MODE_LOGIN_NEED_TRANSMIT_VERIFY_CODE = 2;
    public static final int MODE_LOGIN_NEED_INDEPENDENCE_CODE = 3;
    public static final int MODE_LOGIN_NEED_INDEPENDENCE_AND_VERIFY_CODE = 4;
    public static final int MODE_LOGIN_NEED_SMS_VERIFY_CODE = 5;
    /**
     * forwardFlag starts at FLAG_SET_FORWARD_ENABLE (0); this class only stores and parcels the
     * flag and never acts on it.
     */
    public static final int FLAG_SET_FORWARD_ENABLE = 0;
    /**
     * 邮箱信息设置自动转发功能不可用
     */
    public static final int FLAG_SET_FORWARD_DISABLE = 1;
    /**
     * 邮箱信息设置自动转发依赖于服务器判断
     */
    public static final int FLAG_SET_FORWARD_DEPEND_ON_SERVER = 2;
    /**
     * Reads fields in exactly the order writeToParcel writes them: email, password, forwardFlag,
     * independenceCode, mailImportType, loginMode, the three verify codes, cookies, sid, r,
     * verifyCookies, requestFrom. Adding or moving a field on only one side shifts every later
     * read.
     */
    public static final Creator<MailLoginParam> CREATOR = new Creator<MailLoginParam>() {
        @Override
        public MailLoginParam createFromParcel(Parcel source) {
            MailLoginParam param = new MailLoginParam();
            param.email = source.readString();
            param.password = source.readString();
            param.forwardFlag = source.readInt();
            param.independenceCode = source.readString();
            param.mailImportType = source.readInt();
            param.loginMode = source.readInt();
            param.loginVerifyCode = source.readString();
            param.transmitVerifyCode = source.readString();
            param.independenceVerifyCode = source.readString();
            // If the cookie text does not parse, the error is logged and cookieJsonArray keeps its
            // initial empty array, and the remaining fields are still read in order.
            try {
                param.cookieJsonArray = new JSONArray(source.readString());
            } catch (JSONException e) {
                MailLogger.logger.error(TAG, e);
            }
            param.sid = source.readString();
            param.r = source.readString();
            param.verifyCookies = source.readString();
            param.requestFrom = source.readInt();
            return param;
        }

        @Override
        public MailLoginParam[] newArray(int size) {
            return new MailLoginParam[size];
        }
    };
    private static final String TAG = "MailLoginParam";
    private int requestFrom;
    /**
     * Most string fields start as "" so their getters return non-null by default; sid, r and
     * verifyCookies start as null.
     */
    private String email = "";
    private String password = "";
    private String independenceCode = "";
    private int forwardFlag = FLAG_SET_FORWARD_ENABLE;
    private int mailImportType = 0;
    private String loginVerifyCode = "";
    private String transmitVerifyCode = "";
    private String independenceVerifyCode = "";
    private JSONArray cookieJsonArray = new JSONArray();
    /**
     * 登录模式，用于区分当前登录操作判断所属登录模式
     */
    private int loginMode;
    private String sid;
    private String r;
    /**
     * uids is not written to the Parcel, so an instance rebuilt by CREATOR has uids "".
     */
    private String uids = "";
    /**
     * 登录验证码相关的cookies
     */
    private String verifyCookies;

    public MailLoginParam() {

    }

    public MailLoginParam(String email, String psw) {
        this.email = email;
        this.password = psw;
    }

    /**
     * Private and used only by the clone fallback, which makes the copy hold the same array object
     * as the original.
     */
    private void setCookieJsonArray(JSONArray cookieJsonArray) {
        this.cookieJsonArray = cookieJsonArray;
    }

    /**
     * A null array is first replaced with an empty one. Every call then appends a new domain/value
     * object, even when that domain is already present, so adding ("a", "x") twice leaves two
     * entries.
     */
    public void addCookie(String domain, String value) {
        if (cookieJsonArray == null) {
            cookieJsonArray = new JSONArray();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("domain", domain);
            obj.put("value", value);
            cookieJsonArray.put(obj);
        } catch (JSONException e) {
            MailLogger.logger.error(TAG, e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Recreates an empty array when it is null, so the result is "[]" instead of a failure.
     */
    public String getCookies() {
        if (cookieJsonArray == null) {
            cookieJsonArray = new JSONArray();
        }
        return cookieJsonArray.toString();
    }

    public String getEmail() {
        return email;
    }

    public int getForwardFlag() {
        return forwardFlag;
    }

    public String getIndependenceCode() {
        return independenceCode;
    }

    public String getIndependenceVerifyCode() {
        return independenceVerifyCode;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public String getLoginVerifyCode() {
        return loginVerifyCode;
    }

    public int getMailImportType() {
        return mailImportType;
    }

    public String getPassword() {
        return password;
    }

    public String getR() {
        return r;
    }

    public int getRequestFrom() {
        return requestFrom;
    }

    public String getSid() {
        return sid;
    }

    public String getTransmitVerifyCode() {
        return transmitVerifyCode;
    }

    public String getUids() {
        return uids;
    }

    /**
     * 获取登录验证码相关的cookie信息
     */
    public String getVerifyCookies() {
        return verifyCookies;
    }

    /**
     * Replaces the whole cookie array with the parsed text. On a parse error it logs, returns
     * false and keeps the previous array, because the assignment only happens after parsing
     * succeeds.
     */
    public boolean setCookies(String cookies) {
        try {
            cookieJsonArray = new JSONArray(cookies);
            return true;

        } catch (JSONException e) {
            MailLogger.logger.error(TAG, e);
        }
        return false;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setForwardFlag(int forwardFlag) {
        this.forwardFlag = forwardFlag;
    }

    public void setIndependenceCode(String independenceCode) {
        this.independenceCode = independenceCode;
    }

    public void setIndependenceVerifyCode(String independenceVerifyCode) {
        this.independenceVerifyCode = independenceVerifyCode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public void setLoginVerifyCode(String loginVerifyCode) {
        this.loginVerifyCode = loginVerifyCode;
    }

    public void setMailImportType(int mailImportType) {
        this.mailImportType = mailImportType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTransmitVerifyCode(String transmitVerifyCode) {
        this.transmitVerifyCode = transmitVerifyCode;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    /**
     * 保存登录验证码相关的cookie信息
     */
    public void setVerifyCookies(String verifyCookies) {
        this.verifyCookies = verifyCookies;
    }

    @Override
    public String toString() {
        // Produces text such as "[,email:...,password:...,...]", with a comma straight after the
        // opening bracket; uids and requestFrom are not included.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(",email:");
        builder.append(email);

        builder.append(",password:");
        builder.append(password);

        builder.append(",forwardFlag:");
        builder.append(forwardFlag);

        builder.append(",independenceCode:");
        builder.append(independenceCode);

        builder.append(",mailImportType:");
        builder.append(mailImportType);

        builder.append(",loginMode:");
        builder.append(loginMode);

        builder.append(",loginVerifyCode:");
        builder.append(loginVerifyCode);

        builder.append(",transmitVerifyCode:");
        builder.append(transmitVerifyCode);

        builder.append(",independenceVerifyCode:");
        builder.append(independenceVerifyCode);

        builder.append(",cookies:");
        builder.append(cookieJsonArray.toString());

        builder.append(",sid:");
        builder.append(sid);

        builder.append(",r:");
        builder.append(r);

        builder.append(",verifyCookies:");
        builder.append(verifyCookies);

        builder.append("]");

        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with CREATOR. Cookies go out as JSON text, and
        // Parcel.writeString accepts null strings such as an unset sid.
        dest.writeString(email);
        dest.writeString(password);
        dest.writeInt(forwardFlag);
        dest.writeString(independenceCode);
        dest.writeInt(mailImportType);
        dest.writeInt(loginMode);
        dest.writeString(loginVerifyCode);
        dest.writeString(transmitVerifyCode);
        dest.writeString(independenceVerifyCode);
        dest.writeString(cookieJsonArray.toString());
        dest.writeString(sid);
        dest.writeString(r);
        dest.writeString(verifyCookies);
        dest.writeInt(requestFrom);
    }

    @Override
    public MailLoginParam clone() {
        try {
            // super.clone copies field values, so cookieJsonArray is the same object in both
            // instances and addCookie on one shows in the other; since the class implements
            // Cloneable, this path is the one normally taken.
            return (MailLoginParam) super.clone();
        } catch (CloneNotSupportedException e) {
            // Fallback that rebuilds the copy through setters; it also shares the cookie array and
            // leaves uids at "".
            MailLoginParam param = new MailLoginParam(email, password);
            param.setForwardFlag(forwardFlag);
            param.setIndependenceCode(independenceCode);
            param.setMailImportType(mailImportType);
            param.setLoginMode(loginMode);
            param.setLoginVerifyCode(loginVerifyCode);
            param.setTransmitVerifyCode(transmitVerifyCode);
            param.setIndependenceVerifyCode(independenceVerifyCode);
            param.setCookieJsonArray(cookieJsonArray);
            param.setSid(sid);
            param.setR(r);
            param.setVerifyCookies(verifyCookies);
            param.setRequestFrom(requestFrom);
            return param;
        }
    }
}
