/*
 * Holds four optional corner Coordinates that Gson fills from the keys named in each
 * @SerializedName. In the parcel, each corner is a presence int, followed by the Coordinate's two
 * ints only when it is non-null. PositionCreator reads the corners in the same order (leftBottom,
 * leftTop, rightBottom, rightTop), so both methods must keep that order. BankCardInfo nests a
 * Position in its own parcel with the same flag scheme.
 */
package com.beltezo.bankcard.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Position(
    @SerializedName("left_bottom")
    val leftBottom: Coordinate? = null,
    @SerializedName("left_top")
    val leftTop: Coordinate? = null,
    @SerializedName("right_bottom")
    val rightBottom: Coordinate? = null,
    @SerializedName("right_top")
    val rightTop: Coordinate? = null
):Parcelable{

    override fun describeContents(): Int = 0

    /**
     * Example: with only leftTop set, the ints written are 0, 1, x, y, 0, 0, six in all.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int){
        if(leftBottom != null){
            parcel.writeInt(1)
            leftBottom.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }
        if(leftTop != null){
            parcel.writeInt(1)
            leftTop.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }
        if(rightBottom != null){
            parcel.writeInt(1)
            rightBottom.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }
        if(rightTop != null){
            parcel.writeInt(1)
            rightTop.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }

    }

    class PositionCreator : Parcelable.Creator<Position> {

        /**
         * Each flag is read just before its Coordinate, and arguments are evaluated left to right,
         * so the parameter order must match the write order.
         */
        override fun createFromParcel(parcel: Parcel): Position = Position(if (parcel.readInt() == 0 ) null else Coordinate.CREATOR.createFromParcel(parcel),if (parcel.readInt() == 0 ) null else Coordinate.CREATOR.createFromParcel(parcel),if (parcel.readInt() == 0 ) null else Coordinate.CREATOR.createFromParcel(parcel),if (parcel.readInt() == 0 ) null else Coordinate.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<Position?>{
            return  arrayOfNulls(size);
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Position> = PositionCreator()

    }

}
