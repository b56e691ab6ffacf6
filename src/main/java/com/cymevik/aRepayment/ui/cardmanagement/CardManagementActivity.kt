/*
 * Hosts the card management fragment full-screen in the content view and sends close requests to
 * it first, so an open dialog is dismissed before the activity closes.
 */
package com.cymevik.aRepayment.ui.cardmanagement

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.repayment.base.ui.base.BaseActivity

@Route(path = "/app/cardManagement")
class CardManagementActivity : BaseActivity() {

    private var fragment = CardManagementFragment()

    override fun closeActivity() {
        // A true result means a dialog was just closed, so the activity stays open.
        if (!fragment.dismissDialogIfShown()) {
            super.closeActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the framework has already re-added the tagged fragment; reusing it
        // avoids a duplicate and keeps closeActivity talking to the visible instance.
        val restored = supportFragmentManager.findFragmentByTag("CardManagementFragment.TAG") as? CardManagementFragment
        if (restored != null) {
            fragment = restored
            return
        }

        supportFragmentManager.beginTransaction().add(
            android.R.id.content,
            fragment,
            "CardManagementFragment.TAG"
        ).disallowAddToBackStack().commit()
    }

}
