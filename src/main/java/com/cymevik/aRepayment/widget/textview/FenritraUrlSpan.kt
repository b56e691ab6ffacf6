/*
 * A URLSpan for in-app links. A click passes a non-empty url to RouterUtils with the stored
 * context. Drawing colors the text from the color resource and removes the underline.
 */
package com.cymevik.aRepayment.widget.textview

import android.content.Context
import android.content.res.Resources
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.View

import androidx.annotation.ColorRes

import unnamed.RouterUtils
import unnamed.TLogger

/**
 * 内部链接
 */
class FenritraUrlSpan(
    @JvmField val ctx: Context,
    url: String?,
    @param:ColorRes @field:ColorRes @JvmField val colorRes: Int
) : URLSpan(url) {
    override fun onClick(widget: View) {
        // TextUtils.isEmpty also treats null as empty.
        if (!TextUtils.isEmpty(url)) {
            RouterUtils.routeUrl(ctx, url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        try {
            // If the resource is missing, the error is logged and the paint keeps its color.
            ds.color = ctx.resources.getColor(colorRes)
        } catch (ex: Resources.NotFoundException) {
            TLogger.logErrorThrowable("其他", "SampleApp", "FenritraUrlSpan", ex)
        }

        ds.isUnderlineText = false
    }

    companion object
}
