/*
 * Draws a ring of fifteen coloured dots that each fly through the centre to the opposite side. The
 * constructor builds the animator, the paint and three colours. onMeasure squares the view and
 * places the dots on a circle. onDraw positions each dot by its own staggered progress against one
 * shared factor. During a drag, setFactor sets that factor directly; after startLoading, a
 * repeating 0-to-1 animator drives it and invalidates on every frame.
 */
package com.zenlanix.widget.pullwebview.loading;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ProgressInterpolator;
import unnamed.Styleables;

/**
 * A LoadingView which shows dots loading anim
 */
public class CircleProgress extends BaseProgressView {
	
	
	private static final int DOTS_COUNT = 15;
	private static final int COLORS_COUNT = 3;
	public final double DEG_TO_RAD = Math.PI / 180;
    /**
     * Integer division gives 24, so neighbouring dots sit 24 degrees apart.
     */
    private static final float ANGLE = 360 / DOTS_COUNT;
	
	
    public Dot[] dots;
    public Paint paint;
    public ValueAnimator animator;

    public Point center = new Point();
    public int size;
    public long duration = 1500;
    /**
     * Dot i takes colors[i % 3], so dots 0, 3, 6 and so on share the first colour.
     */
    public int[] colors;
    public float factor;
    public TimeInterpolator interpolator = new ProgressInterpolator();
    
    public int dotRadius;

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs, 0);
	}

	public static interface EndListener {
	}

	public void setInterpolator(TimeInterpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setRepeterCount(int count) {
		animator.setRepeatCount(count);
	}

	@Override
	public void setImageViewVisable(int visable) {

	}

	public void setDuration(long duration) {
		this.duration = duration;
		animator.setDuration(duration);
	}

	public void setEndListener(EndListener endListener) {
	}

	/**
	 * colors and size must already be set. For size 600 and scale 1, radius is 200 and dotRadius
	 * is 16. Dot 0 then sits at (0, -200), straight above the centre, and dot 1 at about (-81,
	 * -183), turning counter-clockwise on screen.
	 */
	public final void initDots(float radiusScale) {
		int radius = (int) (size / 3 * radiusScale);
		dotRadius = radius / 12;
		float dx, dy;
		for (int i = 0; i < DOTS_COUNT; i++) {
			dx = (float) -Math.sin(ANGLE * DEG_TO_RAD * i) * radius;
			dy = (float) -Math.cos(ANGLE * DEG_TO_RAD * i) * radius;
			Dot dot = new Dot(dx, dy, colors[i % COLORS_COUNT]);
			dots[i] = dot;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final float getDotProgress(int i, float factor) {
		// each dot starts a little later than the one before it
		float result = (factor - i * 0.044000003f) * 3;
		// Clamping to 0..1 holds each dot at one end of its path before its start and after its
		// finish.
		if (result < 0f) {
			result = 0f;
		} else if (result > 1f) {
			result = 1f;
		}
		return interpolator.getInterpolation(result);
	}

	public final void initAttrs(AttributeSet attrs, int defStyle) {

		setWillNotDraw(false);
		dots = new Dot[DOTS_COUNT];

		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		// The animation repeats until stopLoading cancels it.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame stores the animated value as the shared factor that onDraw reads.
				factor = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		// The listed defaults apply when the layout sets no colour.
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				Styleables.CircleProgress, defStyle, 0);

		int color1 = a.getColor(Styleables.CircleProgress_color1, 0xFFE5282C);// 颜色大部分是这3个
		int color2 = a.getColor(Styleables.CircleProgress_color2, 0xFF1F909A);
		int color3 = a.getColor(Styleables.CircleProgress_color3, 0xFFFC9E12);

		a.recycle();

		colors = new int[] { color1, color2, color3 };
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(center.x, center.y);
		// The whole ring turns with the factor, reaching 36 degrees at factor 1.
		canvas.rotate(factor * 36);
		for (int i = 0; i < DOTS_COUNT; i++) {
			paint.setColor(dots[i].color);
			float progress = getDotProgress(i, factor);
			// The dot moves from its home point at progress 0, through the centre at 0.5, to the
			// mirrored point at 1. With x = -81 and progress 0.75 this gives -81 + 121.5 = 40.5.
			float dx = dots[i].x - dots[i].x * 2 * progress;
			float dy = dots[i].y - dots[i].y * 2 * progress;
			canvas.drawCircle(dx, dy, dotRadius, paint);
		}
		canvas.restore();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 200 dp is used only when a spec is unspecified; at density 2 this is 400 pixels.
		final int w = dpToPx(getContext(), 200);
		final int width = View.getDefaultSize(w, widthMeasureSpec);
		final int height = View.getDefaultSize(w, heightMeasureSpec);

		// The view takes a square of the smaller side, and every measure rebuilds the dots at
		// scale 1.
		size = Math.min(width, height);
		setMeasuredDimension(size, size);
		center.set(size / 2, size / 2);
		initDots(1f);
	}

	@Override
	public void setProgressText(float progress) {
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void setFactor(float factor) {
		this.factor = factor;
	}

	@Override
	public void startLoading() {
		animator.start();
	}

	@Override
	public void stopLoading() {

		// The guard skips cancelling when the animator has not been started.
		if (animator.isStarted()) {
			animator.cancel();
		}
	}

	 public static int dpToPx(Context ctx, float dp) {
	        float scale = ctx.getResources().getDisplayMetrics().density;
	        // Adding 0.5 before truncating rounds to the nearest pixel, so 3 dp at density 1.5
	        // gives 4.5, which becomes 5.
	        return (int) (dp * scale + .5f);
	    }
	 

	/**
	 * The animation restarts around the rebuilt dots, but the next onMeasure puts them back at
	 * scale 1.
	 */
	public void setRadius(float radiusScale) {
		stopLoading();
		initDots(radiusScale);
		startLoading();
	}

	public static class Dot {
		public float x;
		public float y;
		public int color;

		public Dot(float x, float y, int color) {
			super();
			this.x = x;
			this.y = y;
			this.color = color;
		}
	}
}
