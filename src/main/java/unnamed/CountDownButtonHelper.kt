package unnamed

import android.os.CountDownTimer
import android.widget.Button

/**
 * Turns a button off for a countdown: it reads prefix + seconds left + suffix (e.g. "58秒后可重发")
 * each interval, and the finish listener decides what it does when the time is up.
 */
class CountDownButtonHelper(
    private val button: Button,
    private val prefix: String,
    private val suffix: String,
    maxSeconds: Int,
    intervalSeconds: Int
) {
    private var onFinishListener: (() -> Unit)? = null

    private val timer = object : CountDownTimer(maxSeconds * 1000L, intervalSeconds * 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            button.text = prefix + ((millisUntilFinished + 999) / 1000) + suffix
        }

        override fun onFinish() {
            button.isEnabled = true
            onFinishListener?.invoke()
        }
    }

    fun setOnFinishListener(listener: () -> Unit) {
        onFinishListener = listener
    }

    fun start() {
        button.isEnabled = false
        timer.start()
    }
}
