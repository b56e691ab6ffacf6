/*
 * Hosts LoanProjectFragment in the activity's content view, drawn edge to edge and reachable
 * through the ARouter path.
 */
package com.cymevik.aRepayment.ui.loanproject

import android.os.Bundle
import androidx.core.view.WindowCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.repayment.base.ui.base.BaseActivity

@Route(path = "/app/loanProject")
class LoanProjectActivity : BaseActivity() {

    val loanProjectFragment = LoanProjectFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content extend under the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, loanProjectFragment, "LoanProjectFragment.TAG")
                .disallowAddToBackStack()
                .commit()
        }
    }

}
