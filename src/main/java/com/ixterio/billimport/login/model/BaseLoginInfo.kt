/*
 * Login info passed between components as a Parcelable and, through the SerializedName annotation,
 * mapped from JSON by Gson; it extends Result and sorts the inherited code into abort, extra
 * verification and can-fetch groups. The parcel holds the parent's fields first, then loginName,
 * delay and lastFetchTime, and the Parcel constructor must read them in that same order.
 */
package com.ixterio.billimport.login.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import com.ixterio.billimport.login.result.Result

import com.google.gson.annotations.SerializedName

/**
 * 登录信息的基类，可通过 Parcel 传递
 **/
@Keep
@StabilityInferred(parameters = 0)
open class BaseLoginInfo : Result, KeyIdentify {
    @SerializedName("login_name")
    var loginName: String = ""
    var delay = ""

    var lastFetchTime = ""

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Null strings come back as empty, so these fields stay non-null after unparcelling.
        loginName = parcel.readString() ?: ""
        delay = parcel.readString() ?: ""
        lastFetchTime = parcel.readString() ?: ""
    }

    val emailAttr: String
        get() =
            if (loginName.contains("@")) {
                loginName.substring(loginName.lastIndexOf("@") + 1)
            } else {
                loginName
            }
    /**
     * Each flag is true only when code equals one of its listed strings; a code in none of the
     * lists leaves all three false.
     */
    val isNeedAbortImport: Boolean
        get() {
            var isNeedAbortImport = false
            when (code) {
                "10001", "-1000", "-1002", "1305",
                "1301", "1115", "1114",
                "1208", "1119" -> isNeedAbortImport =
                    true
            }
            return isNeedAbortImport
        }

    val isNeedMoreVerifyCode: Boolean
        get() {
            var isNeedMoreVerifyCode = false
            when (code) {
                "1005", "1207", "1002", "1006", "-1003", "1007", "1008", "1009", "1102" -> isNeedMoreVerifyCode =
                    true
            }
            return isNeedMoreVerifyCode
        }
    val isCanFetchData: Boolean
        get() {
            var isCanFetchData = false
            when (code) {
                "1303" -> isCanFetchData = true
            }
            return isCanFetchData
        }

    override fun getIdentify(): String {
        return loginName
    }

    override fun toString(): String {
        return "BaseLoginInfo(loginName='$loginName', delay='$delay') ${super.toString()}"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes mirror the Parcel constructor's reads, so adding a field means changing both at the
     * same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(loginName)
        parcel.writeString(delay)
        parcel.writeString(lastFetchTime)
    }

    companion object CREATOR : Parcelable.Creator<BaseLoginInfo> {
        override fun createFromParcel(parcel: Parcel): BaseLoginInfo {
            return BaseLoginInfo(parcel)
        }

        override fun newArray(size: Int): Array<BaseLoginInfo?> {
            return arrayOfNulls(size)
        }
    }
}
