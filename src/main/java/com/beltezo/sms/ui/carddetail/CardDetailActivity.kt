/*
 * Detail screen opened through ARouter at "/app/newCardDetail": ARouter injects cardId, cardType
 * and an optional cardVo, then the screen shows loan content for cardType 2 or bill content
 * otherwise. The screen asks CardDetailVM to load, then follows three sources: the view model's
 * state flow (via LiveData), its one-shot events, and app broadcasts that close the screen or
 * reload it. Content, loading and observers are set up only when both ids arrive. A view analytics
 * event is always sent on create, and a leave event on each stop, timed from the last resume.
 */
package com.beltezo.sms.ui.carddetail

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.asLiveData
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.base.ui.base.BaseActivity
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.ui.carddetail.vm.CardDetailVM
import com.ixterio.billimport.login.model.ConvergeLoginParam
import unnamed.AnalyticsTracker
import unnamed.AppTheme
import unnamed.BillDetailContent
import unnamed.BillImportLauncher
import unnamed.BmsAdHelper
import unnamed.CardNavigator
import unnamed.FeatureSwitch
import unnamed.HomeNavigator
import unnamed.LoanDetailContent
import unnamed.ScreenUtils
import unnamed.ToastUtil
import unnamed.observeBroadcast
import unnamed.resolveViewModel

/**
 * 卡片/账单详情页：cardType 为 2 时展示贷款详情，其余展示账单详情。
 */
@Route(path = "/app/newCardDetail", extras = 2)
class CardDetailActivity : BaseActivity() {

    /**
     * Resolved lazily on first use, so handleBackPressed, getBillTypeName and the observers all
     * share this one instance.
     */
    private val viewModel: CardDetailVM by lazy {
        resolveViewModel(this, CardDetailVM::class, null, null)
    }

    /**
     * -1 marks a missing value; onCreate treats either id still at -1 as bad input.
     */
    @Autowired(name = "cardId")
    @JvmField
    var cardId: Long = -1

    @Autowired(name = "cardType")
    @JvmField
    var cardType: Int = -1

    /**
     * Optional; passed to loadData and used as a fallback bill type name before the loaded card
     * exists.
     */
    @Autowired(name = "cardVo")
    @JvmField
    var cardVo: NewCardVo? = null

    /**
     * Reset in onResume, so the leave duration covers only the last resumed span until onStop.
     */
    private var startTime = System.currentTimeMillis()

    // 有弹窗时先关闭弹窗，否则按默认返回处理
    override fun handleBackPressed() {
        if (viewModel.state.value.dialogType != CardDetailVM.DialogType.Idle) {
            viewModel.showDialog(CardDetailVM.DialogType.Idle)
        } else {
            super.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the check below, or both ids would still read -1.
        ARouter.getInstance().inject(this)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (cardId != -1L && cardType != -1) {
            setContent {
                AppTheme(immersive = true) {
                    if (cardType == 2) {
                        LoanDetailContent(viewModel)
                    } else {
                        BillDetailContent(viewModel)
                    }
                }
            }

            loadCard()

            observeState()
        } else {
            // The screen stays open with no content, and loadCard and observeState are not called.
            ToastUtil.show("参数错误，请稍后再试")
        }

        // Sent even on bad input; the label is then the passed cardVo's name or empty.
        AnalyticsTracker.view("账单详情页_浏览")
            .label(getBillTypeName())
            .send()
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        AnalyticsTracker.leave("账单详情页_离开")
            .label(getBillTypeName())
            .duration(System.currentTimeMillis() - startTime)
            .send()
    }

    private fun getBillTypeName(): String {
        // Prefers the loaded card's name, then the injected cardVo's, then an empty string.
        return viewModel.state.value.cardVo?.billTypeName ?: cardVo?.billTypeName ?: ""
    }

    private fun loadCard() {
        viewModel.loadData(cardId, cardType, cardVo)
    }

    // <editor-fold desc="账单导入处理">
    private fun handleLoginResult(data: Bundle) {
        // If the extra is missing or another type, param is null and the message falls back to a
        // plain success or failure text, chosen by keySuccess.
        val param = data.getParcelable<Parcelable>("keyLoginParam") as? ConvergeLoginParam
        // Missing keys read as false and 0, which yields a failure text.
        val success = data.getBoolean("keySuccess")
        val message = data.getString("keyMessage")
        val billNumber = data.getInt("keyBillNumber")

        // A cancelled import shows nothing.
        if (message != "导入取消") {
            // Example: isRefresh true, success true, billNumber 3 gives "账单更新成功，共导入3份账单"; success
            // with 0 bills gives the retry text.
            val desc = param?.run {
                "账单${if (isRefresh) "更新" else "导入"}" + if (success) {
                    if (billNumber > 0) {
                        "成功，共导入${billNumber}份账单"
                    } else {
                        "完成，共导入0份账单，请稍后重试"
                    }
                } else {
                    "失败，暂时无法获取新账单，请重试"
                }
            } ?: if (success) "账单导入成功" else "账单导入失败，暂时无法获取新账单，请重试"
            viewModel.showImportResult(desc)
        }
    }

    // </editor-fold>

    private fun observeState() {
        viewModel.state.asLiveData().observe(this) {
            // Checked on every state emission, so each non-loading emission for a loan card with
            // the switch on asks for the guide popup again.
            if (!it.isLoading && cardType == 2 && FeatureSwitch.isEnabled()) {
                // 引导弹窗的纵向偏移
                val offset = ScreenUtils.statusBarHeight(mContext) + 184 + 44 + 6
                CardNavigator.showGuidePopup(
                    mContext,
                    null,
                    offset.toInt(),
                    2,
                    viewModel.state.value.cardVo?.billTypeName ?: ""
                )
            }
        }
        viewModel.events.observe(this) {
            when (it) {
                CardDetailVM.Event.Back -> {
                    // Back goes to the home screen; Close below runs this screen's back handling
                    // instead.
                    HomeNavigator.openHome(mContext)
                }

                CardDetailVM.Event.Close -> {
                    onBackPressed()
                    AnalyticsTracker.click("账单详情页_返回")
                        .label(getBillTypeName())
                        .send()
                }

                CardDetailVM.Event.NavLoanPlanEdit -> {
                    // Same base as the state popup plus 67 more, so guide step 3 sits lower than
                    // step 2.
                    val offset = ScreenUtils.statusBarHeight(mContext) + 184 + 44 + 54 + 13
                    CardNavigator.showGuidePopup(
                        mContext,
                        null,
                        offset.toInt(),
                        3,
                        viewModel.state.value.cardVo?.billTypeName ?: ""
                    )
                }

                is CardDetailVM.Event.NavBillImport -> {
                    BillImportLauncher.launch(mContext, it.cardVo)
                }

                is CardDetailVM.Event.NavEditCard -> {
                    // Types 1, 2 and 3 open settings, repayment or instalment screens; any other
                    // type, or a null loanType for 2 or 3, does nothing.
                    when (cardType) {
                        1 -> CardNavigator.openCardSettings(mContext, cardId, it.cardVo)

                        2 -> {
                            it.cardVo.loanType?.let { loanType -> CardNavigator.openLoanRepay(mContext, loanType, cardId, it.cardVo) }
                        }

                        3 -> {
                            it.cardVo.loanType?.let { loanType -> CardNavigator.openLoanInstallment(mContext, loanType, cardId, it.cardVo) }
                        }
                    }
                }

                is CardDetailVM.Event.NavOnlineService -> {
                    BmsAdHelper.openService(mContext, it.config)
                    AnalyticsTracker.click("账单详情页_联系客服")
                        .label(getBillTypeName())
                        .send()
                }
            }
        }

        observeBroadcast(
            this@CardDetailActivity,
            "com.beltezo.sms.newCardDeleteSuccess"
        ) {
            // Deleting the card ends this screen.
            finish()
        }
        observeBroadcast(
            this@CardDetailActivity,
            "com.beltezo.sms.billUpdateSuccess"
        ) {
            viewModel.reload()
        }
        // An import finish reloads, then shows a result only when the broadcast carries a second
        // value.
        observeBroadcast(
            this@CardDetailActivity,
            "com.beltezo.sms.newBillImportFinished"
        ) {
            viewModel.reload()

            it.second?.run {
                handleLoginResult(this)
            }
        }
    }

    companion object
}
