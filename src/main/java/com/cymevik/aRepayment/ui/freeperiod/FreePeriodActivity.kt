/*
 * Router-reachable activity that only places a new FreePeriodFragment over the window's content
 * view when it is created.
 */
package com.cymevik.aRepayment.ui.freeperiod

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.repayment.base.ui.base.BaseActivity

@Route(path = "/app/freePeriod")
class FreePeriodActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 添加Fragment
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, FreePeriodFragment(), "FreePeriodFragment.TAG")
            .disallowAddToBackStack()
            .commit()
    }
}
