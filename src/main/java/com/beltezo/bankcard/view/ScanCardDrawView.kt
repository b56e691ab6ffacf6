package com.beltezo.bankcard.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

/**
 * The scan screen's overlay: dims everything outside the card frame [scanRect] and outlines it.
 */
class ScanCardDrawView(context: Context) : View(context) {

    var scanRect: Rect = Rect()

    var screenWidth: Int = 0

    var screenHeight: Int = 0

    private val maskPaint = Paint().apply { color = Color.parseColor("#99000000") }

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = screenWidth.toFloat()
        val h = screenHeight.toFloat()
        val r = scanRect
        canvas.drawRect(0f, 0f, w, r.top.toFloat(), maskPaint)
        canvas.drawRect(0f, r.bottom.toFloat(), w, h, maskPaint)
        canvas.drawRect(0f, r.top.toFloat(), r.left.toFloat(), r.bottom.toFloat(), maskPaint)
        canvas.drawRect(r.right.toFloat(), r.top.toFloat(), w, r.bottom.toFloat(), maskPaint)
        canvas.drawRect(r, framePaint)
    }
}
