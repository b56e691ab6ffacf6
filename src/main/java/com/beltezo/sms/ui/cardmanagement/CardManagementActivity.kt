package com.beltezo.sms.ui.cardmanagement

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseActivity

@Route(path = "/app/cardManagement")
class CardManagementActivity : BaseActivity() {
    /**
     * The same instance is added in onCreate and checked in onBack, so back presses reach the
     * fragment that is shown.
     */
    private val fragment = CardManagementFragment()

    // Lets the fragment leave its current mode before the default back handling runs.
    override fun onBack() {
        if (!fragment.resetStateIfNeeded()) {
            super.onBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, fragment, "CardManagementFragment.TAG")
                .disallowAddToBackStack()
                .commit()
    }
}
