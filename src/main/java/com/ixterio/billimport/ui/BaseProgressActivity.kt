/*
 * Base progress page that turns import step names into a growing list of rows and a staged
 * progress bar. onProgressStep switches to the UI thread and calls updateProgress. That method
 * picks a target from the bar's current value and appends a row through addProgressItem, and each
 * new row marks the previous one done. The bill_import_finished event closes the page, and
 * onDestroy detaches it from ImportPageGuard. Subclasses must set importName before steps arrive,
 * because the row texts embed it.
 */
package com.ixterio.billimport.ui

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.beltezo.sms.databinding.BillimportActivityImportProgressBinding
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.cymevik.aRepayment.R
import unnamed.EventObserver
import unnamed.ImportListener
import unnamed.ImportLogger
import unnamed.ImportPageGuard
import unnamed.ParamEncoder
import unnamed.SetUtils

/**
 * 导入进度页面
 */
open class BaseProgressActivity : ImportBaseToolbarActivity(), ImportListener, EventObserver {
    companion object {
        @JvmStatic
        protected fun scrollToBottom(activity: BaseProgressActivity) {
            activity.binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }

        /**
         * Maps a step name to a bar target and a row. The target depends on where the bar already
         * is: for "登录成功", a bar at 20 goes to 30, one at 45 goes to 60, and one at 70 goes to 65.
         * Step names not listed here change nothing.
         */
        private fun updateProgress(progressStep: String, activity: BaseProgressActivity, importType: Int) {
            // This check is a separate if, not part of the chain below; it only adds a row that is
            // already marked done.
            if ("正在登录" == progressStep) {
                activity.addProgressItem("正在登录${activity.importName}", "已完成")
            }
            if ("登录成功" == progressStep) {
                if (activity.binding.progressView.currentProgress < 30) {
                    activity.binding.progressView.animateTo(30, 5 * 1000)
                } else if (activity.binding.progressView.currentProgress < 60) {
                    activity.binding.progressView.animateTo(60, 10 * 1000)
                } else {
                    activity.binding.progressView.animateTo(65, 15 * 1000)
                }
                activity.addProgressItem("登录成功", "已完成")
            } else if ("正在获取银行卡信息" == progressStep) {
                if (activity.binding.progressView.currentProgress < 60) {
                    activity.binding.progressView.animateTo(60, 8 * 1000)
                } else if (activity.binding.progressView.currentProgress < 70) {
                    activity.binding.progressView.animateTo(70, 10 * 1000)
                } else {
                    activity.binding.progressView.animateTo(80, 15 * 1000)
                }
                // When importType is 6 or importName is a card-named bank or platform, the row
                // title uses importName instead of the generic bank-card text.
                if (importType == 6 || ParamEncoder.isCardNamedBank(activity.importName) || ParamEncoder.isCardNamedPlatform(activity.importName)) {
                    activity.addProgressItem("正在获取${activity.importName}卡片信息", "待处理")
                } else {
                    activity.addProgressItem("正在获取银行卡信息", "待处理")
                }
            } else if ("正在分析账单流水" == progressStep) {
                // For example, a bar at 85 goes to 90, while one at 92 goes to 99.
                if (activity.binding.progressView.currentProgress < 90) {
                    activity.binding.progressView.animateTo(90, 3 * 1000)
                } else {
                    activity.binding.progressView.animateTo(99, 6 * 1000)
                }
                activity.addProgressItem("正在分析账单流水", "待处理")
            } else if ("导入成功" == progressStep) {
                // The final jump to 100 gets a short second argument of 50.
                activity.binding.progressView.animateTo(100, 50)
                activity.addProgressItem("导入成功", "已完成")
            }
        }
    }

    protected var importName: String? = null
    protected lateinit var binding: BillimportActivityImportProgressBinding
    private var previousStep: String = ""
    
    // 添加一个Set缓存已显示的进度项，防止重复添加
    private val shownProgressItems: Set<String> = LinkedHashSet()

    /**
     * 添加进度项
     */
    protected fun addProgressItem(title: String, desc: String) {
        // 检查是否已添加相同的进度项（考虑title和desc）
        val progressItemKey = "$title$desc"
        
        // 如果已经显示过这个进度项，则不再显示
        if (shownProgressItems.contains(progressItemKey)) {
            // A repeated title and desc pair is dropped, so a repeated step callback adds no
            // second row. The key is a plain concatenation, so "ab" plus "c" and "a" plus "bc"
            // give the same key.
            return
        }

        // 记录此次显示的进度项
        SetUtils.plus(shownProgressItems, progressItemKey)

        val itemCounts = binding.progressContainer.childCount
        if (itemCounts > 0) {
            val lastView = binding.progressContainer.getChildAt(itemCounts - 1)
            val lastViewTitleTv = lastView.findViewById<TextView>(R.id.title_tv)
            // A row whose title matches the last row's title is also skipped, even with a
            // different desc.
            if (lastViewTitleTv.text == title) {
                return
            }
            // Any earlier row except the two hint rows turns to done once a new row follows. For
            // example, "正在分析账单流水 待处理" becomes "已完成" when "导入成功" is added.
            if (lastViewTitleTv.text != "离开本页面不影响导入进度" && lastViewTitleTv.text != "坚持导入的同学运气不差") {
                val lastViewDescTv = lastView.findViewById<TextView>(R.id.desc_tv)
                lastViewDescTv.text = "已完成"
            }
        }
        // Each row is inflated without a parent and appended at the bottom of progressContainer.
        val inflateView = View.inflate(this, R.layout.billimport_import_progress_item, null)
        val titleTv = inflateView.findViewById<TextView>(R.id.title_tv)
        val descTv = inflateView.findViewById<TextView>(R.id.desc_tv)
        titleTv.text = title
        descTv.text = desc
        binding.progressContainer.addView(inflateView)
        binding.scrollView.postDelayed({ scrollToBottom(this) }, 100)
    }

    /**
     * Lists the one event that onEvent handles.
     */
    override fun events(): Array<String> {
        return arrayOf("bill_import_finished")
    }

    override fun onEvent(event: String, eventArgs: Bundle) {
        when (event) {
            "bill_import_finished" -> {
                // 导入结束，退出
                finish()
            }
        }
    }

    override fun onProgressStep(loginIdentify: String, progressStep: String) {
        ImportLogger.d("BaseProgressActivity", "$progressStep,5")
        // View changes in updateProgress run on the UI thread through runOnUiThread.
        runOnUiThread { updateProgress(progressStep, this, 5) }
    }

    override fun onLoginInfoReady(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {
    }

    /**
     * Only logs here; AutoImportProgressActivity adds the closing of the page.
     */
    override fun onImportFinished(success: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam) {
        ImportLogger.i("BaseProgressActivity", "onImportFinished$success,$message,${binding.progressView.currentProgress}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so any access before this assignment throws.
        binding = BillimportActivityImportProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the attach and subscribe done by subclasses in their onCreate.
        ImportPageGuard.detach(this)
        ImportPageGuard.unsubscribe(this)
    }
}
