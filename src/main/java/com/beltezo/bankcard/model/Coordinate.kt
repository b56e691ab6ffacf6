/*
 * Holds an integer x/y point that Gson fills from the JSON keys "x" and "y", and parcels it as two
 * ints. CoordinateCreator reads them back in the same x-then-y order.
 */
package com.beltezo.bankcard.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Coordinate(
    @SerializedName("x")
    val x: Int = 0,
    @SerializedName("y")
    val y: Int = 0
):Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int){
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    class CoordinateCreator : Parcelable.Creator<Coordinate> {

        /**
         * The first readInt becomes x and the second becomes y, because arguments are evaluated
         * left to right.
         */
        override fun createFromParcel(parcel: Parcel): Coordinate = Coordinate(parcel.readInt(),parcel.readInt())

        override fun newArray(size: Int): Array<Coordinate?>{
            return  arrayOfNulls(size);
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Coordinate> = CoordinateCreator()

    }

}
