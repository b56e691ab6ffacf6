/*
 * Carries the outcome of one mail login call (session id, result code, message and verify-code
 * image URL) and moves it between Android components as a Parcel. The string constants are result
 * codes to compare with resultCode, and isResCodeLoginFail groups the failure codes into one
 * check. Fields default to empty strings, so getters return non-null unless a setter or the parcel
 * supplies null.
 */
package com.ixterio.billimport.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result codes are compared as whole strings, so leading zeros count: "01" and "1" are different
 * codes. CALL_SUCCESS and LOGIN_CONTINUE share the value "2", so a resultCode of "2" matches both.
 */
@Deprecated
public class MailLoginResult implements Parcelable {
    /**
     * 接口调用异常
     */
    public static final String CALL_FAIL = "-97";
    /**
     * 接口调用成功
     */
    public static final String CALL_SUCCESS = "2";
    /**
     * 不再轮询
     */
    public static final String LOGIN_CONTINUE = "2";
    /**
     * 登录失败
     */
    public static final String LOGIN_FAIL = "01";
    /**
     * 网络异常，导入失败
     */
    public static final String LOGIN_FAIL_NETWORK_EXCEPTION = "010";
    /**
     * 邮箱导入异常（数据解析失败等，或者需要即时转发等）
     */
    public static final String LOGIN_FAIL_MAILIMPORT_EXCEPTION = "011";
    /**
     * 业务异常（接口签名失败等）
     */
    public static final String LOGIN_FAIL_SERVER_BUSINESS_EXCEPTION = "012";
    /**
     * 邮箱导入失败，并提供解决方式
     */
    public static final String LOGIN_FAIL_WITH_FIX_GUIDE = "013";
    /**
     * 时间校验异常
     */
    public static final String LOGIN_FAIL_TIME_LIMIT_EXCEPTION = "014";
    /**
     * 连接的域名不可用，导入失败
     */
    public static final String LOGIN_FAIL_CONNECT_DOMAIN_UNAVALIABLE = "16";
    /**
     * 验证码为图片验证码且获取成功
     */
    public static final String LOGIN_GET_VERIFY_SUCCESS = "98";
    /**
     * 登录成功
     */
    public static final String LOGIN_SUCCESS = "00";
    /**
     * 登录异常时候判断是否需要独立密码
     */
    public static final String LOGIN_NEED_INDEPENDENCE_CODE = "02";
    /**
     * 登录异常时候判断是否需要验证码
     */
    public static final String LOGIN_NEED_VERIFY_CODE = "03";
    /**
     * 登录异常时候判断是否需要邮箱转发确认
     */
    public static final String LOGIN_NEED_TRANSMIT_VERIFY_CODE = "04";
    /**
     * 登录异常时候判断是否需要独立密码和验证码
     */
    public static final String LOGIN_NEED_INDEPENDENCE_AND_VERIFY_CODE = "05";
    /**
     * 登录异常时候判断是否需要短信验证
     */
    public static final String LOGIN_NEED_SMS_VERIFY_CODE = "06";
    /**
     * 登录异常时候判断是否需要图片验证码
     */
    public static final String LOGIN_NEED_PIC_VERIFY_CODE_NEW = "4";

    /**
     * 登录异常时候判断是否需要短信验证
     */
    public static final String LOGIN_NEED_SMS_VERIFY_CODE_NEW = "5";
    /**
     * 轮询结束
     */
    public static final String POLL_FINISH = "99";
    /**
     * 登录成功-新的切片
     */
    public static final String LOGIN_SUCCESS_NEW = "1";
    /**
     * 继续轮询
     */
    public static final String POLL_CONTINUE = "3";
    /**
     * Reads the four strings in the same order writeToParcel writes them: sessionId, resultCode,
     * resMsg, verifyCodeImgUrl.
     */
    public static final Creator<MailLoginResult> CREATOR = new Creator<MailLoginResult>() {
        @Override
        public MailLoginResult createFromParcel(Parcel source) {
            MailLoginResult param = new MailLoginResult();
            param.sessionId = source.readString();
            param.resultCode = source.readString();
            param.resMsg = source.readString();
            param.verifyCodeImgUrl = source.readString();
            return param;
        }

        @Override
        public MailLoginResult[] newArray(int size) {
            return new MailLoginResult[size];
        }
    };
    /**
     * 判断是否登录异常
     *
     * @return true:登录失败，false:不是登录失败的结果码
     */
    public static boolean isResCodeLoginFail(String resCode) {
        // Returns true for exactly six codes: "01", "010", "011", "012", "013" and "16". "10" or
        // "1" give false, and a null resCode gives false because equals and equalsIgnoreCase
        // return false for null. Ignoring case changes nothing for these all-digit codes.
        return LOGIN_FAIL.equalsIgnoreCase(resCode) || LOGIN_FAIL_NETWORK_EXCEPTION.equalsIgnoreCase(resCode)
                || LOGIN_FAIL_MAILIMPORT_EXCEPTION.equalsIgnoreCase(resCode)
                || LOGIN_FAIL_SERVER_BUSINESS_EXCEPTION.equalsIgnoreCase(resCode)
                || LOGIN_FAIL_WITH_FIX_GUIDE.equalsIgnoreCase(resCode)
                || LOGIN_FAIL_CONNECT_DOMAIN_UNAVALIABLE.equals(resCode);
    }
    /**
     * Empty-string defaults keep a freshly constructed result free of nulls.
     */
    private String sessionId = "";
    private String resultCode = "";
    private String resMsg = "";
    private String verifyCodeImgUrl = "";

    public MailLoginResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResMsg() {
        return resMsg;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVerifyCodeImgUrl() {
        return verifyCodeImgUrl;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVerifyCodeImgUrl(String verifyCodeImgUrl) {
        this.verifyCodeImgUrl = verifyCodeImgUrl;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Output looks like
        // "mailLoginResult[sessionId:...,resCode:...,resMsg:...,verifyImgUrl:...]"; two labels
        // differ from the field names.
        builder.append("mailLoginResult[");

        builder.append("sessionId:");
        builder.append(sessionId);

        builder.append(",resCode:");
        builder.append(resultCode);

        builder.append(",resMsg:");
        builder.append(resMsg);

        builder.append(",verifyImgUrl:");
        builder.append(verifyCodeImgUrl);

        builder.append("]");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match CREATOR; any field added here must be read back at the same
        // position.
        dest.writeString(sessionId);
        dest.writeString(resultCode);
        dest.writeString(resMsg);
        dest.writeString(verifyCodeImgUrl);
    }
}
