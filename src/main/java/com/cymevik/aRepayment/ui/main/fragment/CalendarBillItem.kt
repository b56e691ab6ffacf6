/*
 * Holds one calendar entry: a card paired with one of its bills, a flag marking it as a repayment
 * bill, a card type and the entry's time in epoch milliseconds. It implements Parcelable by hand
 * so it can be passed in a Bundle, and the parcel must be written and read in the same field
 * order.
 */
package com.cymevik.aRepayment.ui.main.fragment

import android.os.Parcel
import android.os.Parcelable

import com.cymevik.aRepayment.core.web.api.model.response.MainCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

import unnamed.DateUtil

data class CalendarBillItem(
    val cardVo: NewCardVo,
    val isRepayBill: Boolean,
    val billVo: MainCardBillVo,
    val cardType: Int,
    val calendarTime: Long
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing the order on
     * only one side misreads every field after the change.
     */
    constructor(parcel: Parcel) : this(
        NewCardVo.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        MainCardBillVo.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readLong()
    )

    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy, and it is
     * computed once, on first read, against the clock at that moment.
     */
    val isDueToday: Boolean by lazy {
        DateUtil.getStartOfDay(calendarTime) == DateUtil.getStartOfDay(System.currentTimeMillis())
    }

    val isOverdue: Boolean by lazy {
        // Compares the raw time with the start of today, so an entry at any time yesterday counts
        // as overdue.
        calendarTime < DateUtil.getStartOfDay(System.currentTimeMillis())
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        cardVo.writeToParcel(out, flags)
        // Stored as 1 or 0, and the parcel constructor reads any non-zero value as true.
        out.writeInt(if (isRepayBill) 1 else 0)
        billVo.writeToParcel(out, flags)
        out.writeInt(cardType)
        out.writeLong(calendarTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalendarBillItem> {
        override fun createFromParcel(parcel: Parcel): CalendarBillItem {
            return CalendarBillItem(parcel)
        }

        override fun newArray(size: Int): Array<CalendarBillItem?> {
            return arrayOfNulls(size)
        }
    }
}
