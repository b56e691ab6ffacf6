package com.cymevik.aRepayment.ui.share

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import com.cymevik.aRepayment.route.app
import org.robolectric.Shadows.shadowOf

/** A phone with an SMS app: the share's `smsto:` intent finds an activity. */
fun installSmsApp() {
    val sms = ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity")
    shadowOf(app().packageManager).apply {
        addActivityIfNotPresent(sms)
        addIntentFilterForActivity(sms, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("smsto")
        })
    }
}

/** A phone with the given app installed (e.g. QQ, "com.tencent.mobileqq"). */
fun installApp(packageName: String) {
    shadowOf(app().packageManager).installPackage(PackageInfo().apply { this.packageName = packageName })
}
