package com.ixterio.billimport.model

import android.view.View
import android.view.animation.Animation
import androidx.annotation.Keep

/**
 * 存储广告信息
 */
@Keep
data class ResultAdViewInfo(var resultAdView: View? = null, var adViewAnimation: Animation? = null)
