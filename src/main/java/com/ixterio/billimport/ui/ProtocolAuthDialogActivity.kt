/*
 * Shows a consent dialog screen where the user must tick a checkbox accepting two linked
 * agreements before an activation request goes out through ProtocolAuthVM. onCreate sets the
 * layout, then builds the linked text, wires the buttons and starts observing the view model.
 * Request fields come from intent extras, and the view model's answer is returned to the caller as
 * RESULT_OK or RESULT_CANCELED before the screen closes.
 */
package com.ixterio.billimport.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.cymevik.repayment.base.ui.base.BaseActivity
import com.cymevik.aRepayment.widget.textview.FenritraUrlSpan
import com.ixterio.billimport.ui.vm.ProtocolAuthVM
import com.cymevik.aRepayment.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.ProtocolAuthRequest
import unnamed.ToastUtil
import unnamed.doClick

/**
 * 协议授权弹窗页
 */
class ProtocolAuthDialogActivity : BaseActivity() {

    private val viewModel by viewModel<ProtocolAuthVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.protocol_auth_dialog)

        initViews()
        initActions()
        observeResult()
    }

    private fun initViews() {
        val protocolTv = findViewById<TextView>(R.id.protocolTv)
        val messageTv = findViewById<TextView>(R.id.messageTv)

        var span = SpannableStringBuilder("已阅读并同意")

        val protocol = "《信用卡邮件账单查询管理服务协议》"
        span.append(protocol)
        // The range is computed after the append, so it covers just the newly added title: the
        // prefix has 6 characters and the title 17, giving 6 to 23.
        span.setSpan(
            FenritraUrlSpan(
                this,
                "https://protocol.example/public-vue/loan-protocol/#/app/email-bank",
                R.color.url_color
            ),
            span.toString().length - protocol.length,
            span.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val protocol2 = "《账单更新服务协议》"
        span.append("与").append(protocol2)
        // Measured again from the new end, so the connector character stays unlinked and only the
        // second title is clickable.
        span.setSpan(
            FenritraUrlSpan(
                this,
                "https://protocol.example/public-vue/loan-protocol/#/app/bill-update",
                R.color.url_color
            ),
            span.toString().length - protocol2.length,
            span.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        protocolTv.text = span
        // Without LinkMovementMethod the TextView would not pass taps to the URL spans.
        protocolTv.movementMethod = LinkMovementMethod.getInstance()

        // The extra defaults to false, in which case the layout's own message is kept.
        if (intent.getBooleanExtra("keyIsChangeAccount", false)) {
            messageTv.text = "您已修改了邮箱信息，请授权账单助手从新的邮箱中解析信用卡账单信息。"
        }
    }

    private fun initActions() {
        findViewById<View>(R.id.closeIv).setOnClickListener { finish() }

        val cb = findViewById<CheckBox>(R.id.cbOk)

        findViewById<View>(R.id.actionBtnCb).doClick {
            // Nothing is sent while the box is unticked; missing extras become an empty string or
            // 0.
            if (cb.isChecked) {
                viewModel.activateProtocol(
                    ProtocolAuthRequest(
                        intent.getStringExtra("keyLoginName") ?: "",
                        intent.getIntExtra("keyType", 0),
                        intent.getStringExtra("keyBusinessType") ?: ""))
            } else {
                ToastUtil.show("请先阅读并同意相关协议")
            }
        }
    }

    private fun observeResult() {
        // Every emitted value closes the screen, so a false result returns RESULT_CANCELED rather
        // than letting the user retry here.
        viewModel.activateResult.observe(this) {
            if (it) {
                setResult(RESULT_OK)
            } else {
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }
}
