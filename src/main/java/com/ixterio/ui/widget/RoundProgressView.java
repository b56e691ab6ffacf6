/*
 * Draws a ring progress indicator: a sweep-gradient arc grows clockwise from the top in proportion
 * to progressFraction, with a bold percentage and a smaller tip line drawn inside it. Colors, ring
 * width, text size and the maximum are read from styled attributes at construction. onMeasure
 * caches the width, which onDraw uses for both width and height. setCurrentProgress derives
 * progressFraction and schedules a redraw, and animateTo drives it through one reusable
 * ValueAnimator.
 */
package com.ixterio.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.AttrRes;
import unnamed.DrawableRes;
import unnamed.StyleableRes;

/**
 * 圆形进度条
 */
public class RoundProgressView extends View {

    public Paint paint;

    public int measuredWidth;
    public Context context;
    public int progressColor = Color.RED; // 进度开始色 FF0000
    public int progressColorEnd = Color.MAGENTA; // 进度结束色 FF00FF
    public int titleColor = 0xFFFF9F2B; // 中央标题色 FF9F2B
    public int subTitleColor = 0x07575750; // 底部标题色 07575750
    public int strokeWidth = 10; // 圆环宽度 画笔宽度
    public int textSize = 20; // 中央字体大小
    public int progress = 0; // 当前进度
    public float progressFraction = 0.0f;
    public int maxProgress = 100; // 进度最大值

    public RoundProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // defStyleAttr 被忽略，始终使用 ImportRoundProgressStyle
    public RoundProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, AttrRes.ImportRoundProgressStyle);
        this.context = context;
        // Each value comes from the XML attributes first, then the ImportRoundProgressStyle theme
        // attribute. The colors and the maximum fall back to the field initializers, while width
        // and text size fall back to 10dp and 20dp in pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.RoundProgressView, AttrRes.ImportRoundProgressStyle, 0);
        progressColor = ta.getColor(StyleableRes.RoundProgressView_rpvProgressColor, progressColor);
        progressColorEnd = ta.getColor(StyleableRes.RoundProgressView_rpvProgressColorEnd, progressColorEnd);
        titleColor = ta.getColor(StyleableRes.RoundProgressView_rpvTitleColor, titleColor);
        subTitleColor = ta.getColor(StyleableRes.RoundProgressView_rpvSubTitleColor, subTitleColor);
        // dpToPx reads this.context, so that field must be assigned above before these calls.
        strokeWidth = (int) ta.getDimension(StyleableRes.RoundProgressView_rpvWidth, dpToPx(10));
        textSize = (int) ta.getDimension(StyleableRes.RoundProgressView_rpvTextSize, dpToPx(20));
        maxProgress = ta.getColor(StyleableRes.RoundProgressView_rpvMaxProgress, maxProgress);
        ta.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        setBackgroundResource(DrawableRes.import_progress_bg);
    }

    // dp转px
    public final int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public int getCurrentProgress() {
        // Derived from the fraction, not the stored progress, and truncated: fraction 0.337 with
        // max 100 gives 33.
        return (int)(progressFraction * maxProgress);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public String tipText = "大约需要60s";

    /**
     * Reused by every animateTo call so that a new animation can cancel the running one.
     */
    public ValueAnimator animator = new ValueAnimator();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = measuredWidth / 2;//圆心
        // Insets the oval by half the stroke plus 1dp so the stroked ring stays inside the view:
        // strokeWidth 28 at density 3 gives 14 + 3 = 17px on each side.
        int radius = strokeWidth / 2 + dpToPx(1);
        //确定圆环的起始点
        canvas.save();
        // Rotating by -90 degrees moves drawArc's zero angle, and the gradient's start, from three
        // o'clock to twelve o'clock.
        canvas.rotate(-90, center, center);
        RectF oval = new RectF(radius, radius, measuredWidth - radius, measuredWidth - radius);
        paint.setStyle(Paint.Style.STROKE);//所画的圆和圆弧的边线
        Shader shader = new SweepGradient(center, center, progressColor, progressColorEnd);
        paint.setShader(shader);
        paint.setStrokeWidth(strokeWidth);
        // The sweep scales the fraction to degrees: 0.25 gives 90, a quarter ring.
        canvas.drawArc(oval, 0, progressFraction * 360, false, paint);
        canvas.restore();
        //中间百分比
        String percentage = ((int) (progressFraction * 100)) + "%";
        paint.setColor(titleColor);
        // The shader must be cleared, or the text would be painted with the gradient instead of
        // titleColor.
        paint.setShader(null);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
        paint.setStrokeWidth(0);
        Rect titleRect = new Rect();
        paint.getTextBounds(percentage, 0, percentage.length(), titleRect);
        // Centers the text horizontally. The baseline sits half the text height below center, then
        // is lifted 8dp to leave room for the tip below.
        canvas.drawText(percentage, measuredWidth / 2 - titleRect.width() / 2, measuredWidth / 2 + titleRect.height() / 2 - dpToPx(8), paint);
        //小标题
        paint.setColor(subTitleColor);
        paint.setTextSize(dpToPx(12));
        paint.setStrokeWidth(0);
        paint.setFakeBoldText(false);//取消粗体
        Rect subTitleRect = new Rect();
        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds(tipText, 0, tipText.length(), subTitleRect);
        // The tip baseline sits at three fifths of the width: a 300px view gives 180 plus half the
        // text height.
        canvas.drawText(tipText, measuredWidth / 2 - subTitleRect.width() / 2, measuredWidth * 3 / 5 + subTitleRect.height() / 2, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is cached, and onDraw uses it as the height too.
        measuredWidth = getMeasuredWidth();
    }

    /**
     * 设置当前进度值
     */
    public void setCurrentProgress(int currentProgress) {
        progress = currentProgress;
        // Float division keeps the fraction: 37 of 100 gives 0.37 rather than integer 0.
        progressFraction = progress * 1.0f / maxProgress ;
        // postInvalidate can be called from a non-UI thread, such as the animator callback path.
        postInvalidate();
    }

    /**
     * 设置最大进度值
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // Recomputes the fraction from the stored progress, so 50 with a new max of 200 gives
        // 0.25. No redraw is requested here.
        progressFraction = progress * 1.0f / maxProgress ;
    }

    /**
     * Moves the progress from its current value to {@code to} over {@code duration} ms; a new call
     * takes over from wherever the running one got to. The target may lie below the current value.
     */
    public void animateTo(int to, long duration) {
        animator.cancel();
        // Removes the previous listener so only the new animation writes progress.
        animator.removeAllUpdateListeners();
        animator.setIntValues(getCurrentProgress(), to);
        animator.setDuration(duration);
        // setIntValues makes the animated value an Integer, so the cast holds.
        animator.addUpdateListener(animation -> setCurrentProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public  void setTipText(String tipText) {
        this.tipText = tipText;
        postInvalidate();
    }

    public interface OnProgressListener {

    }

    // 进度监听
    public void setOnProgressListener(OnProgressListener listener) {

    }
}
