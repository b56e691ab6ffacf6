/*
 * One entry of a contact, with its kind, its value and postal-address parts, as a serializable
 * record whose public fields Gson maps to the snake_case keys in each annotation; PhoneContact
 * holds a list of these.
 */
package com.cymevik.repayment.base.jssdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class Phone implements Serializable {


    private static final long serialVersionUID = -1292904794375327113L;

    @SerializedName("contacts_type")
    public String contactsType;

    @SerializedName("country")
    public String country;

    @SerializedName("locality")
    public String locality;

    @SerializedName("name")
    public String name;

    @SerializedName("postal_code")
    public String postalCode;

    @SerializedName("region")
    public String region;

    @SerializedName("street_address")
    public String streetAddress;

    @SerializedName("value")
    public String value;
}
