/*
 * Shows the free-period screen as Compose content backed by a FreePeriodVM, and turns the view
 * model's one-off events into navigation, online-service launches or a back press. Data loads once
 * the view exists, and again whenever one of seven app-wide events fires. View model errors are
 * only logged. Page views and time on screen are sent to the tracker.
 */
package com.cymevik.aRepayment.ui.freeperiod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.repayment.base.ui.base.BaseFragment
import unnamed.EventTracker
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.OnlineServiceHelper
import unnamed.TLogger
import unnamed.ViewModelResolver
import unnamed.observeEvents

class FreePeriodFragment : BaseFragment() {

    /**
     * Resolved on first use, not when the fragment is constructed.
     */
    private val viewModel: FreePeriodVM by lazy {
        ViewModelResolver.getViewModel(this, FreePeriodVM::class, null, null)
    }

    companion object {

        fun newInstance(): FreePeriodFragment = FreePeriodFragment()
    }

    /**
     * Start of the current visible period. onResume resets it and onPause reports the gap, so a
     * resume at 10000 ms and a pause at 13500 ms send 3500.
     */
    private var resumeTime: Long = System.currentTimeMillis()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // All layout comes from FreePeriodScreen inside the app theme, hosted in a ComposeView.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    FreePeriodScreen(vm = viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the first load is requested.
        bindObservers()
        initData()
        EventTracker.track("\u514d\u606f\u671f\u9875_\u6d4f\u89c8").send()
    }

    override fun onPause() {
        super.onPause()
        EventTracker.event("\u514d\u606f\u671f\u9875_\u79bb\u5f00").duration(System.currentTimeMillis() - resumeTime).send()
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    private fun initData() {
        viewModel.loadData()
        // dismissDialog runs after the load only when the host is FreePeriodActivity; other hosts
        // keep the view model's dialog state.
        if (requireActivity() is FreePeriodActivity) {
            viewModel.dismissDialog()
        }
    }

    private fun bindObservers() {

        // events
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                // A refresh event leaves this screen through the activity's back handling.
                FreePeriodVM.FreePeriodEvent.RefreshEvent -> {
                    requireActivity().onBackPressed()
                }

                is FreePeriodVM.FreePeriodEvent.OnlineServiceEvent -> {
                    OnlineServiceHelper.openOnlineService(
                        context = hostContext,
                        onlineService = it.onlineServiceConfig
                    )
                }

                // A close event opens the add-or-edit credit reminder screen instead of finishing.
                FreePeriodVM.FreePeriodEvent.CloseEvent -> {
                    AppRouter.openAddOrEditCreditRemind(hostContext)
                }

                is FreePeriodVM.FreePeriodEvent.CardDetailEvent -> {
                    // The card passed on carries the event card's id, with its cardOrg used as the
                    // code.
                    val newCardVo =
                        NewCardVo(
                            cardId = it.creditVo.cardId,
                            cardType = 1,
                            code = it.creditVo.cardOrg
                        )
                    // A missing card id falls back to 0L; card type 1 is passed in the card
                    // object.
                    AppRouter.openAddOrEditCreditRemindWithCard(
                        context = hostContext,
                        cardId = it.creditVo.cardId ?: 0L,
                        cardVo = newCardVo
                    )
                }
            }
        }

        // Errors go to the logger under fixed tags, and nothing is shown to the user.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            TLogger.logErrorThrowable(
                "AddBill",
                "MyMoneySms",
                "FreePeriodFragment",
                it
            )
        }

        // Any of these events, such as a bill being added, a card restored or a login, triggers a
        // full reload.
        observeEvents(
            "com.cymevik.aRepayment.newBillAddSuccess",
            "com.cymevik.aRepayment.billUpdateSuccess",
            "com.cymevik.aRepayment.cardRestoreSuccess",
            "com.cymevik.aRepayment.newCardDeleteSuccess",
            "com.cymevik.aRepayment.newBillImportFinished",
            "com.cymevik.aRepayment.userLoginSuccess",
            "com.cymevik.aRepayment.userLogoutSuccess"
        ) {
            viewModel.loadData()
        }
    }

}
