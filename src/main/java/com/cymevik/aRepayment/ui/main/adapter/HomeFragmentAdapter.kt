/*
 * Builds the pages of a ViewPager2 from a list of tabs, picking a native fragment for each known
 * tab link and a web page fragment for any other link. Every fragment is created up front in init,
 * in tab order, so a position in the pager is the index of its tab in tabData. createFragment
 * hands the pager these prebuilt instances. getFragment and forEachFragment prefer whatever
 * fragment the activity's fragment manager currently holds for a position, so callers reach the
 * live page even after the manager has restored it.
 */
package com.cymevik.aRepayment.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cymevik.aRepayment.ui.cardmanagement.CardManagementFragment
import com.cymevik.aRepayment.ui.freeperiod.FreePeriodFragment
import com.cymevik.aRepayment.ui.loanproject.LoanProjectFragment
import com.cymevik.aRepayment.ui.main.fragment.MainCalendarFragment
import com.cymevik.aRepayment.ui.main.fragment.NewMineFragment
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserFragment

import unnamed.ResourceData

class HomeFragmentAdapter(private val activity: FragmentActivity, tabData: List<ResourceData>) :
    FragmentStateAdapter(activity) {
    /**
     * Filled only in init, with one entry per tab, and never changed afterwards, so the page count
     * is fixed once the adapter is built.
     */
    private val fragments = arrayListOf<Fragment>()

    init {
        tabData.forEach { sf ->
            when {
                // The comparison ignores case only, so a link that differs in any other way, such
                // as a trailing slash or an added query, goes to the web fragment.
                sf.linkUrl.equals("https://t.app-links.example/mainBill", true) -> {
                    fragments.add(MainCalendarFragment.FACTORY.newInstance())
                }
                sf.linkUrl.equals("https://t.app-links.example/mainMine", true) -> {
                    fragments.add(NewMineFragment.newInstance())
                }
                sf.linkUrl.equals("https://t.app-links.example/mainCardManagement", true) -> {
                    fragments.add(CardManagementFragment.newInstance())
                }
                sf.linkUrl.equals("https://t.app-links.example/mainFreePeriod", true) -> {
                    fragments.add(FreePeriodFragment.newInstance())
                }
                sf.linkUrl.equals("https://t.app-links.example/mainLoanProject", true) -> {
                    fragments.add(LoanProjectFragment.newInstance())
                }
                else -> {
                    // Any other tab link is shown in the web browser fragment
                    fragments.add(
                        ApplyCardAndLoanWebBrowserFragment.newInstance(
                            sf.linkUrl,
                            sf.resourceName
                        )
                    )
                }
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the instance built in init rather than a new one, and throws for any position
        // outside 0 until the page count.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        // An empty tabData gives a pager with no pages.
        return fragments.size
    }

    fun forEachFragment(action: (Fragment) -> Unit) {
        fragments.indices.forEach {
            // The !! cannot fail here, since every index comes from fragments.indices and
            // getFragment returns non-null for any position in range.
            action(getFragment(it)!!)
        }
    }

    /**
     * The fragment the pager holds at pos (tagged "f" + pos; after a recreate, the one it restored),
     * else the one built in init. Unlike createFragment, an out-of-range position yields null
     * instead of throwing.
     */
    fun getFragment(pos: Int): Fragment? {
        return fragments.getOrNull(pos)?.let { activity.supportFragmentManager.findFragmentByTag("f$pos") ?: it }
    }
}
