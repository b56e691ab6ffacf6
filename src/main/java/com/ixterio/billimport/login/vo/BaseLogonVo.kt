/*
 * Login credentials plus a verification type and code, handled by Gson, Java serialization and
 * Parcel. Each instance gets a random localId that is carried through parceling, so isSameVo can
 * match copies of one object, and getIdentify uses the login name as the key.
 */
package com.ixterio.billimport.login.vo

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import com.ixterio.billimport.login.model.KeyIdentify
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
open class BaseLogonVo(
    @SerializedName("login_name")
    var loginName: String? = null,
    @SerializedName("password")
    var pwd: String? = null
) : Parcelable, Serializable, KeyIdentify {
    @SerializedName("verify_type")
    var verifyType: String = ""

    @SerializedName("verify_code")
    var verifyCode: String = ""

    /**
     * Math.random() in [0,1) scales to [1,10), then to [100000,1000000), so the id has six digits;
     * for example, 0.5 gives 550000. Separate instances can still get the same id.
     */
    var localId:Int = (100000*(Math.random()*9+1)).toInt()

    /**
     * The !! throws a NullPointerException when loginName is null.
     */
    override fun getIdentify(): String {
        return loginName!!
    }

    /**
     * The default constructor first assigns a new random localId, and the parceled value then
     * replaces it; the read order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        loginName = parcel.readString()
        pwd = parcel.readString()
        verifyType = parcel.readString() ?: ""
        verifyCode = parcel.readString() ?: ""
        localId = parcel.readInt()
    }

    fun isSameVo(baseLogonVo: BaseLogonVo) = baseLogonVo.localId == this.localId

    /**
     * True only when both verifyCode and verifyType are null or empty.
     */
    fun verifyIsNull():Boolean = TextUtils.isEmpty(verifyCode)&&TextUtils.isEmpty(verifyType)

    override fun toString(): String {
        return "BaseLogonVo(loginName=$loginName, pwd=$pwd, verifyType='$verifyType', verifyCode='$verifyCode', localId='$localId')"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loginName)
        parcel.writeString(pwd)
        parcel.writeString(verifyType)
        parcel.writeString(verifyCode)
        parcel.writeInt(localId)
    }

    companion object CREATOR : Parcelable.Creator<BaseLogonVo> {
        override fun createFromParcel(parcel: Parcel): BaseLogonVo {
            return BaseLogonVo(parcel)
        }

        override fun newArray(size: Int): Array<BaseLogonVo?> {
            return arrayOfNulls(size)
        }
    }

}
