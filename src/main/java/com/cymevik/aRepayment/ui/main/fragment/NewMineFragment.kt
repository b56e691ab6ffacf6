/*
 * Shows the personal page as a Compose screen bound to MineVM. It turns the view model's
 * navigation events and app-wide broadcast events into routing calls and state refreshes. When the
 * view is created it refreshes login state, attaches the observers and sends a page-view event.
 * Each resume records a timestamp, and each pause reports the time since then as the visit length.
 * A request to log in opens the personal center instead when the user is already logged in.
 */
package com.cymevik.aRepayment.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.cymevik.repayment.base.analytis.count.NavInstance
import com.cymevik.repayment.base.ui.base.BaseFragment
import unnamed.AccountHelper
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.EventTracker
import unnamed.MineScreen
import unnamed.ResourceService
import unnamed.RouterUtils
import unnamed.observeEvents
import unnamed.resolveViewModel

class NewMineFragment : BaseFragment() {

    /**
     * Resolved on first access rather than when the fragment is constructed.
     */
    private val mineVM: MineVM by lazy { resolveViewModel(this, MineVM::class, null, null) }
    /**
     * Set at construction, then reset by every onResume before the matching onPause reads it.
     */
    private var lastResumeTime = System.currentTimeMillis()

    companion object {
        fun newInstance(): NewMineFragment {
            return NewMineFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(transparentStatusBar = true) {
                    MineScreen(mineVM)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The duration is pause time minus last resume time; resumed at 10000 ms and paused at
        // 25000 ms reports 15000.
        EventTracker.createEvent("我的页面_离开")
            .setDuration(System.currentTimeMillis() - lastResumeTime)
            .send()
    }

    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshMine()
        setupObservers()
        EventTracker.pageView("我的页面").send()
    }

    private fun refreshMine() {
        mineVM.refresh()
    }

    private fun setupObservers() {
        // Bound to the view lifecycle, so observation stops when the view is destroyed and starts
        // again with a new view.
        mineVM.eventLiveData.observe(viewLifecycleOwner) { event ->
            if (event is MineVM.Event.NavByUrl) {
                RouterUtils.routeUrl(requireContext(), event.url)
            } else if (event == MineVM.Event.NavToLogin) {
                if (AccountHelper.isLoggedIn()) {
                    AppRouter.openPersonalCenter(hostContext)
                } else {
                    NavInstance.getInstance().setpNav("My_reg")
                    // 100 is the request code that identifies the login result when it comes back.
                    AppRouter.openUserLoginForResult(hostActivity, 100)
                }
                EventTracker.click("UserCenter_Head").send()
            }
            // Handled once: cleared so that a rebuilt view does not open the page again.
            if (event != null) mineVM.eventLiveData.value = null
        }
        // 终端资源更新
        observeEvents(
            arrayOf(
                "com.beltezo.sms.terminalResourceUpdate",
            )
        ) {
            // Sections are read again on every resource update event; an empty list keeps the
            // current ones.
            mineVM.updateGroupList(ResourceService.getMineSections())
        }


        observeEvents(
            arrayOf(
                //用户更新昵称、头像
                "com.cymevik.aRepayment.userUpdateInfo",
                "com.cymevik.aRepayment.userUpdateAvatar",
                //用户退出时
                "com.cymevik.aRepayment.userLogoutSuccess",
                //用户登录成功
                "com.cymevik.aRepayment.userLoginSuccess",
                "com.cymevik.aRepayment.userNewThirdPartyAccountLogin",
            )
        ) {
            // Any of these account changes reads login state, nickname and avatar again.
            mineVM.updateUserState()
        }
    }
}
