/*
 * Holds one ad configuration returned by a request and makes it Parcelable by hand so it can cross
 * Android component boundaries. writeToParcel writes every field in constructor order, and
 * ParcelCreator reads them back positionally in that same order, so the two must always be edited
 * together. CREATOR is the static entry point the framework uses to rebuild instances.
 */
package com.beltezo.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 请求返回广告配置
 */
@Keep
data class VisDataConfig(
    val requestId: String? = null,
    val planId: String? = null,
    val origId: String? = null,
    val positionId: String? = null,
    val positionIndex: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val picUrl: String? = null,
    val gotoType: String? = null,
    val gotoUrl: String? = null,
    val startTime: String? = null,
    val stopTime: String? = null,
    val signature: String? = null,
    val showUrl: List<String>? = null,
    val clickUrl: List<String>? = null,
    val closeUrl: List<String>? = null,
    val adFrom: String? = null,
    val adValue: String? = null,
    val networkType: String? = null,
    val applicationId: String? = null,
    val codeBitId: String? = null,
    val buttonCopywriter: String? = null, // 按钮文案
) : Parcelable {
    /**
     * Returns 0 because only strings and string lists are written, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes 19 strings and 3 string lists; a null string or list is written so that the matching
     * read returns null.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(requestId)
        out.writeString(planId)
        out.writeString(origId)
        out.writeString(positionId)
        out.writeString(positionIndex)
        out.writeString(title)
        out.writeString(desc)
        out.writeString(picUrl)
        out.writeString(gotoType)
        out.writeString(gotoUrl)
        out.writeString(startTime)
        out.writeString(stopTime)
        out.writeString(signature)
        // Lists use writeStringList so that createStringArrayList in ParcelCreator reads them back
        // as ArrayLists.
        out.writeStringList(showUrl)
        out.writeStringList(clickUrl)
        out.writeStringList(closeUrl)
        out.writeString(adFrom)
        out.writeString(adValue)
        out.writeString(networkType)
        out.writeString(applicationId)
        out.writeString(codeBitId)
        out.writeString(buttonCopywriter)
    }

    class ParcelCreator : Parcelable.Creator<VisDataConfig> {
        override fun createFromParcel(parcel: Parcel): VisDataConfig {
            // Arguments are positional, so a new field needs its read inserted at the same slot as
            // its write.
            return VisDataConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<out VisDataConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisDataConfig> = ParcelCreator()
    }
}
