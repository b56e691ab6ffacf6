/*
 * Reuses SplashActivity's behaviour unchanged under its own activity class.
 */
package com.beltezo.sms.ui.navigate

import com.beltezo.sms.ui.SplashActivity

class RouterActivity : SplashActivity()
