/*
 * Hosts the calendar fragment in a full-screen window. Before setting the layout it makes the
 * status bar transparent and lets content draw behind the system bars, using legacy window flags
 * below API 30 and WindowCompat from API 30 on. It then places the single fragment into the
 * calendar container.
 */
package com.cymevik.aRepayment.ui.main.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.cymevik.aRepayment.R

class MainCalendarActivity : AppCompatActivity() {

    /**
     * Created with the activity; after recreation this instance goes unused, because the restored
     * fragment is kept.
     */
    private val calendarFragment = MainCalendarFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT < 30) {
            val window: Window = window
            window.statusBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Together these flags lay content out under the status bar, with insets kept stable.
            val systemUiVisibility: Int =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.decorView.systemUiVisibility = systemUiVisibility
        } else if (Build.VERSION.SDK_INT >= 30) {
            val window: Window = window
            window.statusBarColor = 0
            // Passing false lets the layout extend under the system bars, so the content must
            // handle insets itself.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        setContentView(R.layout.activity_main_calendar)
        // commitNow attaches the fragment before onCreate returns, rather than later.
        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.calendar_fl, calendarFragment)
                .commitNow()
        }
    }
}
