package com.beltezo.core.exception.handler.activity

import com.beltezo.sms.ui.home.AutoUpgradeActivity

class CrashUpgradeActivity : AutoUpgradeActivity() {
    override fun onInitUpgrade() {
        super.onInitUpgrade()
        // Set after super.onInitUpgrade() so these values override whatever the base init
        // assigned.
        forceWebDownload = true
        stateFlag = true
    }
}
