package com.ixterio.billimport.login.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 邮箱相关: a mailbox login, known by its login name.
 */
@Keep
class EmailLoginInfo : BaseLoginInfo {
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<EmailLoginInfo> {
        override fun createFromParcel(parcel: Parcel): EmailLoginInfo {
            return EmailLoginInfo(parcel)
        }

        override fun newArray(size: Int): Array<EmailLoginInfo?> {
            return arrayOfNulls(size)
        }
    }
}
