/*
 * A serializable call-log record in which only cachedNumberType is renamed for Gson, so date,
 * duration, number and type use their field names as JSON keys.
 */
package com.cymevik.repayment.base.jssdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class PhoneCallLog implements Serializable {


    private static final long serialVersionUID = 1170554641736684744L;

    @SerializedName("cached_number_type")
    public String cachedNumberType;

    public String date;
    public String duration;
    public String number;
    public String type;

}
