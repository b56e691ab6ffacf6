/*
 * Displays the final outcome of a bill import and offers follow-up actions. It is launched via
 * start with a BillImportResult serialized into the intent. onCreate inflates the binding, reads
 * that result, gets ImportResultViewModel, renders, sends a finished event and tracks the page
 * view. renderResult chooses the title, description, icon and action rows from the success flag
 * and from whether the import name marks an email import. It uses the lazily loaded actions pair,
 * whose first element is a label and whose second is a click handler. Ad views from the view model
 * are appended as they are observed.
 */
package com.ixterio.billimport.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.beltezo.sms.databinding.BillimportActivityImportResultBinding
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.model.ImportResultViewModel
import com.ixterio.billimport.toolbar.ToolBar
import unnamed.ColorUtils
import unnamed.EventBus
import unnamed.ImportTracker
import unnamed.MenuItem2
import unnamed.Navigator
import unnamed.ParamEncoder
import unnamed.ThemeConfig

class ImportResultActivity : ImportBaseToolbarActivity() {
    // ==================== UI组件 ====================
    private lateinit var binding: BillimportActivityImportResultBinding

    // ==================== 数据模型 ====================
    private lateinit var mBillImportResult: BillImportResult
    /**
     * Created in onCreate before renderResult, which observes its resultAdViewInfo.
     */
    private lateinit var mViewModel: ImportResultViewModel


    // ==================== 导入结果数据管理 ====================

    /**
     * 操作按钮信息
     */
    private val actions by lazy {
        // First read during renderResult. When it is null, the rows it drives keep the visibility
        // the layout gives them.
        ImportTracker.getResultAction(activityContext)
    }

    companion object ImportResultLauncher {
        fun start(context: Context, resultBill: BillImportResult) {
            val intent = Intent(context, ImportResultActivity::class.java)
            intent.putExtra("extra_import_result", resultBill)
            context.startActivity(intent)
        }
    }

    private fun onSecondaryActionClick(view: View) {
        // Runs the handler held as the second element of actions; does nothing when actions is
        // null.
        actions?.second?.invoke()
    }

    private fun onTertiaryActionClick(view: View) {
        // Invokes the same actions.second handler; this one is wired to the secondary row of a
        // failed email import.
        actions?.second?.invoke()
    }

    private fun onPrimaryActionClick(view: View) {
        // Also invokes actions.second; this one is wired to the primary row on success.
        actions?.second?.invoke()
    }

    private fun onEmailImportClick(view: View) {
        // Opens email import with an empty argument and closes this result page.
        Navigator.startEmailImport(this, "")
        finish()
    }

    override fun onMenuItemClicked(item: MenuItem2) {
        // The "完成" menu set in applyToolbarColors simply leaves the page.
        onBackPressed()
    }

    override fun applyToolbarColors(toolBar: ToolBar) {
        super.applyToolbarColors(toolBar)
        title = "导入结果"
        setMenuTitle("完成")
        // The menu color comes from ThemeConfig.themeColor, parsed by Color.parseColor and then
        // passed through ColorUtils.resolveColor.
        toolBar.setRightMenuColor(ColorUtils.resolveColor(this.activityContext, Color.parseColor(ThemeConfig.themeColor)))
    }

    private fun renderResult() {
        if (mBillImportResult.isSuccess) {
            binding.resultTitleTv.text = "导入成功"
            binding.resultDescTv.text = mBillImportResult.generateCardMsg()
            binding.resultIconIv.setImageResource(com.cymevik.aRepayment.R.drawable.billimport_icon_import_success)
            actions?.let {
                binding.primaryActionTv.text = it.first
                binding.primaryActionLayout.setOnClickListener(::onPrimaryActionClick)
                binding.primaryActionLayout.visibility = View.VISIBLE
            }
        } else {
            binding.resultTitleTv.text = "导入失败"
            // A null or empty error message falls back to a fixed hint text.
            binding.resultDescTv.text = if (mBillImportResult.errorMessage.isNullOrEmpty()) "暂时无法获取新的账单，换个姿势再来一次~" else mBillImportResult.errorMessage
            binding.resultIconIv.setImageResource(com.cymevik.aRepayment.R.drawable.billimport_icon_import_fail)
            // Failed bank imports get two rows: the email-import suggestion in the secondary row
            // and the actions label in the primary row. Failed email imports show only the actions
            // label, placed in the secondary row.
            if (!isEmailImport()) {
                binding.secondaryActionTv.text = "推荐使用邮箱导入"
                binding.secondaryActionLayout.setOnClickListener(::onEmailImportClick)
                binding.secondaryActionLayout.visibility = View.VISIBLE
                actions?.let {
                    binding.primaryActionTv.text = it.first
                    binding.primaryActionLayout.setOnClickListener(::onSecondaryActionClick)
                    binding.primaryActionLayout.visibility = View.VISIBLE;
                }
            } else {
                actions?.let {
                    binding.secondaryActionTv.text = it.first
                    binding.secondaryActionLayout.setOnClickListener(::onTertiaryActionClick)
                    binding.secondaryActionLayout.visibility = View.VISIBLE;
                }
            }
        }
        // Each non-null value with a view adds that view to adContainer without removing earlier
        // ones. The animation runs only if one is supplied.
        mViewModel.resultAdViewInfo.observe(this, Observer { value ->
            if (value != null && value.resultAdView != null) {
                binding.adContainer.addView(value.resultAdView)
                if (value.adViewAnimation != null) {
                    value.resultAdView?.startAnimation(value.adViewAnimation)
                }
            }
        })

    }

    private fun isEmailImport(): Boolean {
        // Applies the same "邮箱" substring test the progress page uses, to the name it copied into
        // the result; a null name counts as not email.
        return mBillImportResult.importName?.contains("邮箱") == true
    }

    // ==================== 事件追踪 ====================
    /**
     * 追踪结果页面浏览事件
     */
    private fun trackResultPage() {
        if (isEmailImport()) {
            if (mBillImportResult.isSuccess) {
                ImportTracker.trackEvent("view", "邮箱导入成功页_浏览", "ZD_Mailimport_S")
            } else {
                ImportTracker.trackEvent("view", "邮箱导入失败页_浏览", "ZD_Mailimport_F")
            }
        } else {
            val importName = mBillImportResult.importName
            // Bank events carry the encoded name, with a null name sent as an empty string; email
            // events send no name.
            val importNameEncoded = if (importName != null) ParamEncoder.encode(importName) else ""
            if (mBillImportResult.isSuccess) {
                ImportTracker.trackEvent("view", "网银导入成功页_浏览", "ebankLoginResult_S", "", importNameEncoded)
            } else {
                ImportTracker.trackEvent("view", "网银导入失败页_浏览", "ebankLoginResult_F", "", importNameEncoded)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityImportResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The non-null cast throws if the extra is absent, so this page must be started through
        // start().
        mBillImportResult = intent.getSerializableExtra("extra_import_result") as BillImportResult
        mViewModel = ViewModelProviders.of(this).get(ImportResultViewModel::class.java)
        renderResult()
        // Sent after rendering and before tracking, on every creation.
        EventBus.sendEvent("bill_import_finished")
        // 事件追踪
        trackResultPage()
    }

}
