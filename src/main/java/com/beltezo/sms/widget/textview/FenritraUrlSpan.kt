/*
 * A clickable link span that opens its URL through LinkOpener and draws the link text in a given
 * color resource, with no underline.
 */
package com.beltezo.sms.widget.textview

import android.content.Context
import android.content.res.Resources
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.ColorRes
import unnamed.AppLog
import unnamed.LinkOpener

class FenritraUrlSpan(
    private val context: Context,
    url: String?,
    @ColorRes private val colorRes: Int
) : URLSpan(url) {
    override fun onClick(widget: View) {
        // A null or empty URL makes the click do nothing.
        if (!TextUtils.isEmpty(url)) {
            LinkOpener.open(context, url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // If the color resource is missing, the error is logged and the text keeps the paint's
        // current color.
        try {
            ds.color = context.resources.getColor(colorRes)
        } catch (e: Resources.NotFoundException) {
            AppLog.e("其他", "MyMoneySms", "FenritraUrlSpan", e)
        }
        ds.isUnderlineText = false // 这里可以取消下划线
    }

    companion object
}
