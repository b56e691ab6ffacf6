/*
 * Shows a window anchored to the bottom edge that lists action rows, each opening a link, for the
 * import in progress. start packs a bank name and a parcelable list of PopAction into the intent.
 * onCreate reads them and finishes at once if the list is empty. Otherwise it sizes the window,
 * adds one row per available action and wires the close button. Tapping a row records a tracking
 * event carrying the encoded bank name, opens that action's URL and closes the window.
 */
package com.ixterio.billimport.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.beltezo.sms.databinding.BillimportActivityImportLoginPopwindowBinding
import com.ixterio.billimport.model.PopAction
import com.cymevik.aRepayment.R
import java.util.concurrent.TimeUnit
import com.bumptech.glide.Glide
import unnamed.ImportLogger
import unnamed.ImportTracker
import unnamed.ParamEncoder
import unnamed.RxView

/**
 * 导入过程中的弹窗
 */
class ImportPopWindowActivity : AppCompatActivity() {

    private lateinit var binding: BillimportActivityImportLoginPopwindowBinding

    /** 弹窗操作项列表 */
    private lateinit var popActions: ArrayList<PopAction>

    /**
     * Used only as the encoded parameter of the tracking event in onPopActionClick.
     */
    private var bankName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BillimportActivityImportLoginPopwindowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bankName = intent.getStringExtra("extra_key_bank_name").orEmpty()
        // A missing extra makes this cast of null to a non-null list throw, so the activity should
        // be launched through start.
        popActions = intent.getParcelableArrayListExtra<PopAction>("extra_key_pop_actions") as ArrayList<PopAction>

        if (popActions.isEmpty()) {
            ImportLogger.info("ImportPopWindowActivity", "mPopActions is empty and finish itself")
            finish()
            return
        }

        setupWindowLayout()
        populatePopItems()
        bindCloseListener()
    }

    private fun setupWindowLayout() {
        val window = window
        val wl = window.attributes
        window.setGravity(Gravity.BOTTOM)
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        // Full display width plus bottom gravity gives a sheet along the bottom, and touching
        // outside it finishes the activity.
        wl.width = metric.widthPixels
        window.attributes = wl
        setFinishOnTouchOutside(true)
    }

    @SuppressLint("CheckResult")
    private fun populatePopItems() {
        for (popAction in popActions) {
            // Unavailable actions are skipped, so if every action is skipped the window still
            // opens with only the close button.
            if (!popAction.isAvailable()) {
                continue
            }

            // Inflated against the container for its layout params but not attached; addView at
            // the end of the loop attaches it.
            val view = LayoutInflater.from(this).inflate(R.layout.billimport_item_popwindow, binding.itemContainerLy, false)
            val itemTitleTv = view.findViewById<TextView>(R.id.itemTitleTv)
            val itemTagIv = view.findViewById<ImageView>(R.id.itemFlagIv)
            itemTitleTv.text = popAction.title
            val hasIcon = popAction.tagIcon.isNotEmpty()
            // The icon is loaded only for a non-empty tagIcon; otherwise the ImageView keeps its
            // layout default.
            if (hasIcon) {
                Glide.with(this).load(popAction.tagIcon).into(itemTagIv)
            }

            // throttleFirst acts on the first click and drops others within two seconds, so taps
            // at 0 s and 1.5 s open the link once.
            RxView.clicks(view)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe {
                    onPopActionClick(popAction)
                }

            binding.itemContainerLy.addView(view)
        }
    }

    private fun bindCloseListener() {
        binding.closeBtn.setOnClickListener {
            finish()
        }
    }

    private fun onPopActionClick(popAction: PopAction) {
        // The event label is a fixed prefix joined to the action title, and the bank name goes
        // through ParamEncoder before being sent.
        val actionName = "登录遇到问题_" + popAction.title
        ImportTracker.trackEvent(
            "click", actionName,
            "xbank_problem_${popAction.title}",
            "", ParamEncoder.encode(bankName)
        )
        ImportTracker.openUrl(this, popAction.url)
        // Finishing right after opening the URL keeps the window from staying behind the opened
        // page.
        finish()
    }

    companion object {

        fun start(
            context: Context,
            bankName: String,
            popItems: ArrayList<PopAction>
        ) {
            val intent = Intent(context, ImportPopWindowActivity::class.java)
            intent.putExtra("extra_key_bank_name", bankName)
            // The key must match the one read by getParcelableArrayListExtra in onCreate, or the
            // cast there throws.
            intent.putExtra("extra_key_pop_actions", popItems)
            context.startActivity(intent)
        }
    }
}
