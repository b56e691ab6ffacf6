/*
 * Runs exactly as SplashActivity, since it adds no members of its own.
 */
package com.cymevik.aRepayment.ui.navigate

import com.cymevik.aRepayment.ui.SplashActivity

class RouterActivity : SplashActivity()
