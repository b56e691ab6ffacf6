package com.cymevik.aRepayment.route

import android.app.Application
import androidx.test.core.app.ApplicationProvider

fun app(): Application = ApplicationProvider.getApplicationContext()
