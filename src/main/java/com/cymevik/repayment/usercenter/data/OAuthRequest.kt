/*
 * Carries the OAuth redirect URL and client key from OAuthActivity to OAuthFragment through a
 * Bundle, implementing Parcelable by hand.
 */
package com.cymevik.repayment.usercenter.data

import android.os.Parcel
import android.os.Parcelable

data class OAuthRequest(
    val redirectUrl: String?,
    val clientKey: String?
) : Parcelable {
    companion object {
        private object ParcelCreator : Parcelable.Creator<OAuthRequest> {
            override fun createFromParcel(parcel: Parcel): OAuthRequest {
                // Reads the fields in the order writeToParcel writes them, redirectUrl then
                // clientKey; changing one order without the other swaps the values.
                return OAuthRequest(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<OAuthRequest?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<OAuthRequest> = ParcelCreator
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(this.redirectUrl)
        out.writeString(this.clientKey)
    }
}
