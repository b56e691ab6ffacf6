package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The drop-down of the phone numbers a bank offers to send its SMS code to; the row of the number
 * shown now is marked, and a tap on a row goes to the item listener with its position.
 */
class PhoneSelectPopupWindow(context: Context, private val phones: List<String>) : PopupWindow(context) {

    private var onItemClickListener: ((PhoneSelectPopupWindow, Int) -> Unit)? = null
    private val rows = ArrayList<TextView>()

    init {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        phones.forEachIndexed { index, phone ->
            val row = TextView(context).apply {
                text = phone
                setPadding(32, 24, 32, 24)
                setOnClickListener { onItemClickListener?.invoke(this@PhoneSelectPopupWindow, index) }
            }
            rows.add(row)
            list.addView(row)
        }
        contentView = list
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setOnItemClickListener(listener: (PhoneSelectPopupWindow, Int) -> Unit) {
        onItemClickListener = listener
    }

    /** Marks the row of that number. */
    fun setSelectedPhone(phone: String) {
        rows.forEachIndexed { index, row -> row.isSelected = phones[index] == phone }
    }
}
