package com.ixterio.billimport.login.result

import android.os.Parcel
import android.os.Parcelable

/**
 * The answer of an import login step: its code (which BaseLoginInfo sorts into abort, more
 * verification or fetch) and message. Subclasses write their fields after these.
 */
open class Result : Parcelable {
    var code: String = ""
    var msg: String = ""

    constructor()

    constructor(parcel: Parcel) {
        code = parcel.readString() ?: ""
        msg = parcel.readString() ?: ""
    }

    protected fun getNonNullString(value: String?): String = value ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(msg)
    }

    override fun toString(): String {
        return "Result(code='$code', msg='$msg')"
    }
}
