/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager, by position.
 */
package com.ixterio.billimport.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ImportLoginViewPageAdapter(
    fm: FragmentManager,
    val mTabsTitle:List<String>,
    val mFragments: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }
    /**
     * The title index matches the fragment index. Since the count comes from mFragments, a shorter
     * title list throws for the extra pages.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return mTabsTitle[position]
    }
}
