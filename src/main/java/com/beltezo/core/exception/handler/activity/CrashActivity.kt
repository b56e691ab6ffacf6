package com.beltezo.core.exception.handler.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.cymevik.repayment.base.ui.base.BaseActivity
import com.beltezo.sms.databinding.CrashActivityBinding
import com.cymevik.aRepayment.receiver.SafeReceiver
import unnamed.TitleBar

class CrashActivity : BaseActivity() {
    private lateinit var binding: CrashActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = CrashActivityBinding.inflate(this.getLayoutInflater())
        this.binding = viewBinding
        this.setContentView(viewBinding.getRoot())
        // Exceptions here are swallowed so the upgrade prompt below still opens.
        try {
            val mTitleBar = TitleBar(this)
            mTitleBar.setTitle("检查更新")
            binding.checkUpgradeBtn.setOnClickListener(View.OnClickListener { _ ->
                startActivity(Intent(this, CrashUpgradeActivity::class.java))
            })
            // Sent 1.5 s later, posted through the button's view.
            binding.checkUpgradeBtn.postDelayed(
                Runnable {
                    val safeBroadcastIntent: Intent = Intent(activityContext, SafeReceiver::class.java)
                    // 0x01000000: FLAG_RECEIVER_INCLUDE_BACKGROUND (hidden API)
                    safeBroadcastIntent.addFlags(16777216)
                    sendBroadcast(safeBroadcastIntent)
                },
                1500L
            )
        } catch (e: Exception) {
        }

        // 在这里弹出升级弹窗
        if (!upgradePrompted) {
            // Static flag: only the first creation per process opens the upgrade screen.
            this.startActivity(Intent(this@CrashActivity, CrashUpgradeActivity::class.java))
        }
        upgradePrompted = true
    }

    /**
     * Removes the whole task, not just this activity.
     */
    fun finishTask() {
        super.finishAndRemoveTask()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishTask()
            // Consumed, so default back handling doesn't run after finishTask().
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        @JvmField
        var upgradePrompted = false

        @JvmStatic
        fun start(context: Context) {
            val intent: Intent = Intent(context, CrashActivity::class.java)
            // NEW_TASK lets a non-Activity context start this; CLEAR_TOP drops activities above an
            // existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
