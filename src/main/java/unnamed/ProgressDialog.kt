/*
 * Alert dialog showing an indeterminate spinner, an optional message and an optional percent
 * label. A message set before onCreate is stored and applied once the custom view is inflated;
 * after that it goes straight to the text view. When showPercent is set, onCreate creates a
 * handler that writes progress, formatted as a whole-number percentage, into the label. show then
 * toggles the label's visibility, and title setters are ignored.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StyleRes
import java.text.NumberFormat

class ProgressDialog @JvmOverloads internal constructor(
    context: Context,
    @StyleRes theme: Int = BankCardStyles.BankCard_Dialog_ProgressDialog
) : AlertDialog(context, theme) {
    private var progressBar: ProgressBar? = null
    private var messageView: TextView? = null
    private var percentView: TextView? = null
    private var message: CharSequence? = null
    private var progress = 0f
    private var showPercent = false

    private var handler: Handler? = null

    private lateinit var progressPercentFormat: NumberFormat

    init {
        initPercentFormat()
    }

    /**
     * No fraction digits, so a progress of 0.456 renders as 46% in the default locale's percent
     * style.
     */
    private fun initPercentFormat() {
        progressPercentFormat = NumberFormat.getPercentInstance()
        progressPercentFormat.maximumFractionDigits = 0
    }

    private fun sendUpdateMessage() {
        // Without a handler, which is the case when showPercent is false, nothing is queued and
        // the label stays unset.
        handler?.sendEmptyMessage(0)
    }

    /**
     * A Handler built with no Looper binds to the thread that creates it, so label updates run on
     * the thread that ran onCreate.
     */
    private class ProgressHandler(private val dialog: ProgressDialog?) : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            dialog?.updatePercentText()
        }
    }

    private fun updatePercentText() {
        percentView?.text = progressPercentFormat.format(progress)
    }

    /**
     * Views are bound before the stored message is replayed and the update is sent, because both
     * write to these fields; setView comes before super.onCreate so AlertDialog builds around this
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.bank_card_progress_dialog, null)
        progressBar = view.findViewById(R.id.progress)
        messageView = view.findViewById(R.id.message_tv)
        percentView = view.findViewById(R.id.percent_tv)

        setView(view)
        progressBar?.isIndeterminate = true
        if (message != null) {
            setMessage(message)
        }
        if (showPercent) {
            handler = ProgressHandler(this)
        }
        sendUpdateMessage()
        super.onCreate(savedInstanceState)
    }

    /**
     * Sets the progress dialog's message.
     */
    override fun setMessage(message: CharSequence?) {
        // Before onCreate the views are null, so the text is only kept in message, and onCreate
        // applies it later.
        if (progressBar != null) {
            messageView?.text = message
            this.message = message
        } else {
            this.message = message
        }
    }

    /**
     * Does nothing.  This is disabled.
     */
    override fun setTitle(titleId: Int) {
    }

    override fun setTitle(title: CharSequence?) {
    }

    /**
     * super.show() runs onCreate on the first show, so percentView exists when its visibility is
     * set.
     */
    override fun show() {
        super.show()
        percentView?.visibility = if (showPercent) View.VISIBLE else View.GONE
    }

    companion object
}
