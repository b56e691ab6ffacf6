/*
 * Shows the deleted credit cards screen. onCreate sets the themed Compose content, asks the view
 * model to load data, then subscribes to its events: NavBack becomes a back press and
 * NavOnlineService opens the online service with the event's config.
 */
package com.cymevik.aRepayment.ui.cardmanagement

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.aRepayment.ui.cardmanagement.vm.DeletedCreditCardVM
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.AppTheme
import unnamed.DeletedCreditCardScreen
import unnamed.OnlineServiceHelper
import unnamed.ViewModelResolver

@Route(path = "/app/deletedCreditCards", extras = 2)
class DeletedCreditCardActivity: BaseActivity() {
    companion object

    /**
     * Resolved lazily on first use, which comes inside onCreate after super.onCreate has run.
     */
    val viewModel: DeletedCreditCardVM by lazy {
        ViewModelResolver.getViewModel(this, DeletedCreditCardVM::class, null, null)
    }

    var startTime: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                DeletedCreditCardScreen(viewModel)
            }
        }
        loadData()
        observeEvents()
    }

    fun loadData() {
        viewModel.loadData()
    }

    fun observeEvents() {
        viewModel.events.observe(this) { event ->
            when (event) {
                DeletedCreditCardVM.Event.NavBack -> {
                    onBackPressed()
                }
                is DeletedCreditCardVM.Event.NavOnlineService -> {
                    OnlineServiceHelper.openOnlineService(this, event.onlineServiceConfig)
                }
                else -> {}
            }
        }
    }
}
