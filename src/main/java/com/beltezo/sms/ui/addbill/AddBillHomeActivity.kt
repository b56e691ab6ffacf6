/*
 * A Compose activity, routed at /app/addBillHome, shows BillHomeScreen bound to AddBillHomeVM. It
 * loads data on create and then observes the view model's events: go back, contact support, or add
 * a bill by an action picked from sortType. It closes itself when either of two bill broadcasts
 * arrives, and it reports the time since the last resume as an analytics duration when stopped.
 */
package com.beltezo.sms.ui.addbill

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseActivity
import com.beltezo.sms.ui.addbill.vm.AddBillHomeVM
import com.beltezo.sms.ui.addbill.vm.AddBillHomeVM.UiEvent.NavAddBill
import com.beltezo.sms.ui.addbill.vm.AddBillHomeVM.UiEvent.NavBack
import com.beltezo.sms.ui.addbill.vm.AddBillHomeVM.UiEvent.NavOnlineService
import unnamed.AnalyticsTracker
import unnamed.AppLog
import unnamed.BillHomeScreen
import unnamed.BmsAdHelper
import unnamed.BroadcastListener
import unnamed.ContentScaffold
import unnamed.MailClient
import unnamed.Navigator
import unnamed.OldBillImporter
import unnamed.ToastUtil
import unnamed.ViewModelResolver

@Route(path = "/app/addBillHome")
class AddBillHomeActivity : BaseActivity() {

    /**
     * Lazy, so the view model is resolved on first use in setContent or loadData, after
     * super.onCreate has run.
     */
    private val viewModel: AddBillHomeVM by lazy {
        ViewModelResolver.getViewModel(this, AddBillHomeVM::class, null, null)
    }

    /**
     * Reset in onResume, so the reported duration starts from the latest resume rather than from
     * construction.
     */
    private var resumeTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ContentScaffold {
                BillHomeScreen(vm = viewModel)
            }
        }

        loadData()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()

        resumeTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()

        // For example, a resume at 10,000 ms and a stop at 25,000 ms report a duration of 15,000
        // ms.
        AnalyticsTracker.startEvent("添加我的账单页_离开").setDuration(System.currentTimeMillis() - resumeTime).submit()
    }

    private fun loadData() {
        viewModel.loadData()

        AnalyticsTracker.pageView("添加我的账单页_浏览")
    }

    private fun observeViewModel() {
        // Observing with this activity as lifecycle owner delivers events only while it is active.
        viewModel.getEvents().observe(this) { event ->
            when (event) {
                NavBack -> {
                    onBackPressed()
                }
                is NavOnlineService -> {
                    BmsAdHelper.contactService(mContext, event.config)

                    AnalyticsTracker.click("添加我的账单页_联系客服")
                }
                is NavAddBill -> {
                    when (event.sortType) {
                        1 -> { // 启动链接
                            // A null or empty link shows a "service unavailable" toast instead of
                            // navigating.
                            if (event.billItemConfig.value.isNullOrEmpty()) {
                                ToastUtil.show("服务暂不可用，请联系客服")
                            } else {
                                Navigator.openUrl(mContext, event.billItemConfig.value)
                            }
                        }
                        // Types 3 and 4 both parse the config value as an Int. A null value skips
                        // the import, and a non-numeric one throws inside runCatching and is only
                        // logged.
                        3, 4 -> {
                            if (event.sortType == 4) {
                                event.billItemConfig.value?.let { type ->
                                    runCatching {
                                        OldBillImporter.importBillsType4(mContext, type.toInt())
                                    }.onFailure {
                                        AppLog.e("旧账单导入", "MyMoneySms", TAG, it)
                                    }
                                }
                            }
                            if (event.sortType == 3) {
                                event.billItemConfig.value?.let { type ->
                                    runCatching {
                                        OldBillImporter.importBillsType3(mContext, type.toInt())
                                    }.onFailure {
                                        AppLog.e("旧账单导入", "MyMoneySms", TAG, it)
                                    }
                                }
                            }
                        }
                        5 -> { // 邮箱网址
                            // Maps the config value to a mail-site key, for example "126" becomes
                            // "126.com"; any unknown value gives an empty string.
                            val emailType = when (event.billItemConfig.value) {
                                "qq" -> "qq"
                                "126" -> "126.com"
                                "163" -> "163.com"
                                "sina" -> "sina"
                                else -> ""
                            }
                            // A recognized site goes through MailClient.send and opens the site
                            // from its callback; an empty key is passed straight to openMailSite.
                            if (emailType.isNotEmpty()) {
                                MailClient.getInstance().send(mContext, null, object : MailClient.Callback {
                                    override fun onAction() {
                                        Navigator.openMailSite(mContext, emailType)
                                    }
                                })
                            } else {
                                Navigator.openMailSite(mContext, emailType)
                            }
                        }
                        -1 -> {
                            // Opens the old-bill import page using this activity.
                            OldBillImporter.openImportPage(this)
                        }
                        else -> {
                            // Any sortType not handled above shows a toast asking the user to
                            // upgrade the app.
                            ToastUtil.show("暂不支持跳转，请升级App到最新版本")
                        }
                    }
                }
            }
        }

        // Either a successful bill add or a finished bill import closes this screen.
        BroadcastListener.register(this, arrayOf("com.beltezo.sms.newBillAddSuccess", "com.beltezo.sms.newBillImportFinished")) {
            finish()
        }
    }

    companion object {
        /**
         * Used as the tag in the old-bill import error logs.
         */
        private const val TAG = "AddBillHomeActivity"
    }
}
