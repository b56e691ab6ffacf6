/*
 * Draws a thin loading bar whose length is a percent of the screen width, driven by the values
 * passed to setProgress. The first non-negative value starts a delayed startup animation to 80
 * percent. When it ends, a slow tail toward 100 begins. Once the target is 80 or more after
 * startup, all animations are cancelled and a short finish animation runs to the target. At 100
 * the view hides after a delay, resets its shared progress and flag fields for the next load, and
 * notifies the listener.
 */
package com.cymevik.repayment.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsoluteLayout;

import unnamed.ColorRes2;
import unnamed.DisplayUtilKt;
import unnamed.LogUtils;

public class WebViewHeaderLoadProgress extends View {
    /**
     * Allows one startup animation per cycle; it is cleared when startup begins and set again only
     * by resetProgress.
     */
    public boolean canStartLoading = true;
    public boolean finishPending;
    public int screenWidth;
    public float barHeight;
    /**
     * Lengths come from the display width, not this view's width, so at 100 percent the bar spans
     * the whole screen.
     */
    public float barWidth;
    // 开头的动画播放完之后，设为true
    public boolean startupDone;
    public float animatedProgress;
    /**
     * animatedProgress is the value drawn, and targetProgress is the last value passed to
     * setProgress, both in percent.
     */
    public float targetProgress;
    public Paint paint;
    public ProgressListener progressListener;

    public ValueAnimator tailAnimator;
    public ValueAnimator finishAnimator;
    private AnimatorSet startupAnimator;

    public int marginTop = 0;

    public interface ProgressListener {
        void onComplete();
    }

    public WebViewHeaderLoadProgress(Context context) {
        this(context, null);
    }

    public WebViewHeaderLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewHeaderLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    public final void initResources(Context context) {
        screenWidth = DisplayUtilKt.getDisplayWidthPixels(context);
        barHeight = DisplayUtilKt.getRealPx(context, 2f);
        paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        int color = getResources().getColor(ColorRes2.load_header_color);
        paint.setColor(color);
        paint.setStrokeWidth(barHeight);
    }

    public void attachTo(ViewGroup parent) {
        setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, (int) barHeight, 0, marginTop));
        parent.addView(this);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void resetProgress() {
        LogUtils.logDebugWithTag("WebViewHeaderLoadProgress", "resetProgress");
        cancelAnimations();
        animatedProgress = 0;
        targetProgress = 0;
        barWidth = 0;
        // Re-arms the startup animation so the next non-negative setProgress begins a new cycle.
        canStartLoading = true;
        startupDone = false;
        finishPending = false;
    }

    // 取消所有动画
    public final void cancelAnimations() {
        clearAnimation();
        if (startupAnimator != null) {
            // The field is cleared before cancel so that the set's end callback, which cancel
            // triggers, fails its identity check and neither marks startup done nor starts the
            // tail.
            AnimatorSet startup = startupAnimator;
            startupAnimator = null;
            startup.cancel();
        }
        if (tailAnimator != null && tailAnimator.isRunning()) {
            tailAnimator.cancel();
        }
        if (finishAnimator != null && finishAnimator.isRunning()) {
            finishAnimator.cancel();
        }
    }

    // 调用这个函数对进度条的进度进行更新
    public void setProgress(int progress) {
        LogUtils.logDebugWithTag("WebViewHeaderLoadProgress", "progress: " + progress);
        targetProgress = progress;
        // Negative values still update the target but never start the startup animation.
        if (progress >= 0)
            startLoadingAnimation();
        animateToFinish();
    }

    public final void updateBarWidth(float percent) {
        barWidth = (percent / 100f) * screenWidth;
        invalidate();
    }

    // 结束的动画，从当前进度到目标进度
    public final void animateToFinish() {
        // Before startup finishes, a high target is only remembered, because the startup end
        // callback calls this method again. Example: setProgress(100) during startup makes the
        // finish run from 80 to 100 in 100 ms once startup ends.
        if (targetProgress >= 80f && startupDone) {
            finishPending = true;
            // This cancels the startup, the tail and any earlier finish, so each call with a
            // target of 80 or more restarts the finish from the current animatedProgress.
            cancelAnimations();
        }
        if (finishPending) {
            finishPending = false;
            finishAnimator = ValueAnimator.ofFloat(animatedProgress, targetProgress);
            finishAnimator.setDuration(100);
            finishAnimator.setInterpolator(new AccelerateInterpolator());
            finishAnimator.start();
            finishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator updateAnimation) {
                    animatedProgress = (Float) updateAnimation.getAnimatedValue();
                    updateBarWidth(animatedProgress);
                }
            });
            finishAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // With a target below 100, such as 90, the bar stops there until a later
                    // setProgress raises it.
                    hideIfComplete();
                }
            });
        }
    }

    // 尾部的动画，从80%到100%
    public final void animateTail() {
        if (startupDone) {
            // The bar decelerates toward 100 over 30 seconds and keeps moving while no high
            // progress arrives; if it reaches 100, it completes and hides on its own.
            tailAnimator = ValueAnimator.ofFloat(80f, 100f);
            tailAnimator.setInterpolator(new DecelerateInterpolator());
            tailAnimator.setDuration(30 * 1000);
            tailAnimator.start();
            tailAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator updateAnimation) {
                    float tailProgress = (Float) updateAnimation.getAnimatedValue();
                    animatedProgress = tailProgress;
                    updateBarWidth(animatedProgress);
                }
            });
            tailAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideIfComplete();
                }
            });
        }
    }

    // 开头的动画，从0到80%
    public final void startLoadingAnimation() {
        if (canStartLoading) {
            canStartLoading = false;
            final ValueAnimator beginningAnimation = ValueAnimator.ofFloat(0, 60f);
            beginningAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            beginningAnimation.setDuration(325);
            beginningAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator updateAnimation) {
                    animatedProgress = (Float) updateAnimation.getAnimatedValue();
                    updateBarWidth(animatedProgress);
                }
            });
            final ValueAnimator mediumAnimation = ValueAnimator.ofFloat(60f, 80f);
            mediumAnimation.setInterpolator(new LinearInterpolator());
            mediumAnimation.setDuration(125);
            mediumAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator updateAnimation) {
                    animatedProgress = (Float) updateAnimation.getAnimatedValue();
                    updateBarWidth(animatedProgress);
                }
            });
            AnimatorSet animatorSet = new AnimatorSet();
            // After a 350 ms delay, the bar goes from 0 to 60 in 325 ms and then from 60 to 80 in
            // 125 ms, about 800 ms in all before startupDone is set.
            animatorSet.setStartDelay(350);
            animatorSet.playSequentially(beginningAnimation, mediumAnimation);
            startupAnimator = animatorSet;
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Clears any width left from earlier, so the bar grows from empty once the
                    // delay ends.
                    updateBarWidth(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ignores the end of a set that was cancelled or replaced.
                    if (startupAnimator != animation) {
                        return;
                    }
                    startupAnimator = null;
                    startupDone = true;
                    // The tail starts first, and animateToFinish then cancels it if the target is
                    // already 80 or more.
                    animateTail();
                    animateToFinish();
                }
            });
        }
    }

    public final void hideIfComplete() {
        if (animatedProgress >= 100f) {
            // The full bar stays visible for 200 ms before hide, while state is reset at once so a
            // new load can start; nothing in this class makes the view visible again.
            postDelayed(this::hide, 200);
            resetProgress();
            if (progressListener != null) {
                progressListener.onComplete();
            }
        }
    }

    // 隐藏进度条
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators so their callbacks no longer update a detached view.
        cancelAnimations();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke is barHeight wide and centred on y 0, so shifting down by half keeps it
        // inside the view; with 2dp it spans 0 to 2dp.
        canvas.translate(0, barHeight / 2);
        canvas.drawLine(0, 0, barWidth, 0, paint);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
