/*
 * Hosts MainCalendarFragment in a full-screen window. onCreate first makes the status bar
 * transparent and lets content draw behind the system bars, then inflates the layout and places
 * the fragment in its container. The window setup runs before setContentView. The fragment is
 * added only on a fresh start, so a restored activity keeps the fragment the system recreated.
 */
package com.beltezo.sms.ui.main.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.cymevik.aRepayment.R

class MainCalendarActivity:AppCompatActivity() {

    private val calendarFragment = MainCalendarFragment()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Below API 30, edge-to-edge layout uses the legacy system UI visibility flags; from API
        // 30 on, WindowCompat turns off decor fitting instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.statusBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            window.statusBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        setContentView(R.layout.activity_main_calendar)

        // commitNow applies the replace synchronously, so the fragment is attached before onCreate
        // returns.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.contentFl,calendarFragment).commitNow()
    }



}
