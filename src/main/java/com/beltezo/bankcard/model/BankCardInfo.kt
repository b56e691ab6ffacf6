/*
 * Holds card details that Gson fills from the JSON keys named in each @SerializedName, and passes
 * them between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order, with an int flag before the optional Position. BankCardInfoCreator reads them back in
 * exactly that order, and CREATOR exposes it as the static field Android looks up when
 * unparcelling. getCardNumber gives the stored number with its spacing removed.
 */
package com.beltezo.bankcard.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BankCardInfo(
    @SerializedName("bank")
    val bank: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("number")
    val numberWithSpace: String = "",
    @SerializedName("organization")
    val organization: String = "",
    @SerializedName("position")
    val position: Position? = null,
    @SerializedName("request_id")
    val requestId: String = "",
    @SerializedName("result")
    val resultCode: Int = 0,
    @SerializedName("time_used")
    val timeUsed: Float = 0.0f,
    @SerializedName("valid_date")
    val validDate: String = ""
) : Parcelable{

    /**
     * Removes every whitespace character, so "1234 5678" becomes "12345678".
     */
    fun getCardNumber():String{
        return numberWithSpace.replace("\\s".toRegex(),"")
    }

    override fun describeContents(): Int{
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int){
        parcel.writeString(bank)
        parcel.writeString(name)
        parcel.writeString(numberWithSpace)
        parcel.writeString(organization)
        // A flag of 1 means a Position's data follows and 0 means none; createFromParcel reads
        // this int before deciding whether to call Position.CREATOR.
        if(position != null){
            parcel.writeInt(1)
            position.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(requestId)
        parcel.writeInt(resultCode)
        parcel.writeFloat(timeUsed)
        parcel.writeString(validDate)
    }

    class BankCardInfoCreator : Parcelable.Creator<BankCardInfo> {

        /**
         * Kotlin evaluates arguments left to right, so the reads follow the write order;
         * reordering either side shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): BankCardInfo = BankCardInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, if(parcel.readInt() == 0) null else Position.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readInt(), parcel.readFloat(), parcel.readString()!!)

        override fun newArray(size: Int): Array<BankCardInfo?>{
            return  arrayOfNulls(size);
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BankCardInfo> = BankCardInfoCreator()

    }

}
