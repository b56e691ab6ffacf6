/*
 * Holds a title, url and tagIcon for passing between Android components as a Parcelable or via
 * Java serialization; the parcel constructor reads the strings in the order writeToParcel writes
 * them.
 */
package com.ixterio.billimport.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PopAction(val title: String, val url: String, val tagIcon:String): Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * tagIcon is not checked, so a PopAction with an empty tagIcon still counts as available.
     */
    fun isAvailable(): Boolean {
        return title.isNotEmpty() && url.isNotEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(tagIcon)
    }

    companion object CREATOR : Parcelable.Creator<PopAction> {
        override fun createFromParcel(parcel: Parcel): PopAction {
            return PopAction(parcel)
        }

        override fun newArray(size: Int): Array<PopAction?> {
            return arrayOfNulls(size)
        }
    }
}
