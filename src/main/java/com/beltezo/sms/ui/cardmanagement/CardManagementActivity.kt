package com.beltezo.sms.ui.cardmanagement

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseActivity

@Route(path = "/app/cardManagement")
class CardManagementActivity : BaseActivity() {
    /**
     * The instance restored by the system, or else a new one added in onCreate, is checked in
     * onBack, so back presses reach the fragment that is shown.
     */
    private val fragment by lazy {
        (supportFragmentManager.findFragmentByTag("CardManagementFragment.TAG") as? CardManagementFragment)
                ?: CardManagementFragment()
    }

    // Lets the fragment leave its current mode before the default back handling runs.
    override fun onBack() {
        if (!fragment.resetStateIfNeeded()) {
            super.onBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!fragment.isAdded) {
            supportFragmentManager
                    .beginTransaction()
                    .add(android.R.id.content, fragment, "CardManagementFragment.TAG")
                    .disallowAddToBackStack()
                    .commit()
        }
    }
}
