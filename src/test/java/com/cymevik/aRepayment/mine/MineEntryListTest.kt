package com.cymevik.aRepayment.mine

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean
import com.cymevik.aRepayment.ui.mine.adapter.MineEntryAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MineDividerItem
import unnamed.MineEntryItem

/** The legacy mine page's list of server-configured entries, grouped by dividers. */
@RunWith(RobolectricTestRunner::class)
class MineEntryListTest {

    private fun entry(title: String, closed: Boolean = false) = ListBean().apply {
        setTitle(title)
        setDesc1("$title desc")
        setSkipUrl("https://t.portal-one.example/$title")
        setBusinessCloseEntry(closed)
    }

    @Test
    fun rowsShowTheirEntriesAndAClosedEntryCollapses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = MineEntryAdapter(activity, listOf(
            MineEntryItem(entry("a")), MineEntryItem(entry("b")), MineDividerItem(),
            MineEntryItem(entry("c")), MineEntryItem(entry("d", closed = true)),
        ))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("b", row(1).findViewById<TextView>(R.id.mineItemTitleTv).text.toString())
        // a line above each row of a group but its first
        val topLine = listOf(0, 1, 3).map { row(it).findViewById<View>(R.id.mineItemTopDividerView).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), topLine)
        assertEquals(1, row(4).layoutParams.height)
    }
}
