/*
 * A contact as a serializable record: name parts, nickname, birthday, photos and note are
 * Gson-mapped strings under snake_case keys, and the contact's numbers and addresses are a list of
 * Phone entries.
 */
package com.cymevik.repayment.base.jssdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class PhoneContact implements Serializable {

    private static final long serialVersionUID = -7711704714672421454L;

    @SerializedName("raw_id")
    public String rawId;

    @SerializedName("display_name")
    public String displayName;

    @SerializedName("given_name")
    public String givenName;

    @SerializedName("honorific_suffix")
    public String honorificSuffix;

    @SerializedName("formatted")
    public String formatted;

    @SerializedName("middle_name")
    public String middleName;

    @SerializedName("family_name")
    public String familyName;

    @SerializedName("honorific_prefix")
    public String honorificPrefix;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("photos")
    public String photos;

    @SerializedName("note")
    public String note;

    /**
     * Without a SerializedName, Gson uses the field name phones as its key; each element is read
     * and written as a Phone.
     */
    public List<Phone> phones;


    @Override
    public String toString() {
        // The label printed is CashContact rather than the class name, and each value is shown
        // under its JSON key. The phones list prints through List.toString, so each Phone shows as
        // Object's default text, because Phone declares no toString.
        return "CashContact{" +
                "raw_id='" + rawId + '\'' +
                ", display_name='" + displayName + '\'' +
                ", given_name='" + givenName + '\'' +
                ", honorific_suffix='" + honorificSuffix + '\'' +
                ", formatted='" + formatted + '\'' +
                ", middle_name='" + middleName + '\'' +
                ", family_name='" + familyName + '\'' +
                ", honorific_prefix='" + honorificPrefix + '\'' +
                ", nickname='" + nickname + '\'' +
                ", birthday='" + birthday + '\'' +
                ", photos='" + photos + '\'' +
                ", note='" + note + '\'' +
                ", phones=" + phones +
                '}';
    }
}
