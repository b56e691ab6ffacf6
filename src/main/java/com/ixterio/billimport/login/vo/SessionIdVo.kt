/*
 * Base value object holding a single session id, read and written by Gson as session_id, parceled
 * as one string, and Java-serializable.
 */
package com.ixterio.billimport.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
@StabilityInferred(parameters = 0)
open class SessionIdVo() : Parcelable, Serializable {
    @SerializedName("session_id")
    var sessionId: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
    }

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes empty.
        this.sessionId = parcel.readString() ?: ""
    }

    override fun toString(): String {
        return "SessionIdVo(sessionId='$sessionId')"
    }

    /**
     * Always builds a plain SessionIdVo, so a subclass unparceled through this creator comes back
     * without its own fields.
     */
    companion object CREATOR : Parcelable.Creator<SessionIdVo> {
        override fun createFromParcel(parcel: Parcel) : SessionIdVo {
            return SessionIdVo(parcel)
        }

        override fun newArray(size: Int) : Array<SessionIdVo?> {
            return arrayOfNulls(size)
        }
    }
}
