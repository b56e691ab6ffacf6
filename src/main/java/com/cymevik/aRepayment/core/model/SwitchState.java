/*
 * Carries a switch reply: stat is open (1) or closed (0), retCode is success (1) or failure (-1),
 * and msg, os, market and knVersion are plain strings. @Keep stops shrinking from renaming the
 * fields or accessors.
 */
package com.cymevik.aRepayment.core.model;

import androidx.annotation.Keep;

@Keep
public class SwitchState {

    public static final int STAT_OPEN = 1;
    public static final int STAT_CLOSE = 0;

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAILURE = -1;

    private String knVersion;
    private String market;
    private String msg;
    private String os;
    /**
     * Reads 0 until set, which matches neither CODE_SUCCESS nor CODE_FAILURE, so an unset code is
     * neither a success nor a failure.
     */
    private int retCode;
    /**
     * Reads 0 until set, which equals STAT_CLOSE, so an unset stat reads as closed.
     */
    private int stat;

    public String getKnVersion() {
        return knVersion;
    }

    public void setKnVersion(String knVersion) {
        this.knVersion = knVersion;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

}
