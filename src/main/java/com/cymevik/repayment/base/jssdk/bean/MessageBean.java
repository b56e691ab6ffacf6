/*
 * Holds one text message as a serializable record whose public fields Gson maps to the keys
 * from_no, sms_content, sms_time and sms_type.
 */
package com.cymevik.repayment.base.jssdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class MessageBean implements Serializable {

    private static final long serialVersionUID = 5575700702630357631L;

    @SerializedName("from_no")
    public String address;

    @SerializedName("sms_content")
    public String body;

    @SerializedName("sms_time")
    public long date;

    @SerializedName("sms_type")
    public int type;


    @Override
    public String toString() {
        // The long date is printed inside quotes like the text fields, while type is printed bare.
        return "MessageBean{" +
                "address='" + address + '\'' +
                ", body='" + body + '\'' +
                ", date='" + date + '\'' +
                ", type=" + type +
                '}';
    }
}
