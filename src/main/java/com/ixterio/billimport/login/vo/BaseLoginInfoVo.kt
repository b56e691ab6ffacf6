/*
 * Abstract base for login records that holds logon and fetchTime and takes its identity from the
 * BaseLogonVo the subclass returns from getLogon2. writeToParcel and the parcel constructor handle
 * the two strings in the same order, so subclasses must write and read their own fields after
 * them.
 */
package com.ixterio.billimport.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixterio.billimport.login.model.KeyIdentify
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
abstract class BaseLoginInfoVo : Parcelable, Serializable, KeyIdentify {
    var logon: String = ""
    @SerializedName("fetch_time")
    var fetchTime: String = ""

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        // Null strings from the parcel become empty, so both fields stay non-null.
        logon = parcel.readString() ?: ""
        fetchTime = parcel.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getIdentify(): String {
        return getLogon2().getIdentify()
    }

    abstract fun updateLogon(baseLogonVo: BaseLogonVo)

    abstract fun getLogon2(): BaseLogonVo

    override fun toString(): String {
        return "BaseLoginInfoVo(logon='$logon', fetchTime='$fetchTime')"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(logon)
        dest.writeString(fetchTime)
    }
}
