package com.zenlanix.widget.slideswitchbutton;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DefaultConfigHolder;
import unnamed.MathUtil;
import unnamed.Motion;
import unnamed.Offset2;
import unnamed.SlideSwitchButtonAttrs;
import unnamed.SpringStateListener;

/**
 * A over-simple view somewhat like {@link android.widget.Switch}.
 * <p>It animates when switch on or switch off.<br> And you can set a listener to
 * listen the state change of SlideSwitchButton. </p>
 * <p>It provides {@link #check} to turn on the switch button, and {@link #uncheck} to turn off.</p>
 * <p>and</p>
 * <pre>
 * {@code <com.zenlanix.widget.slideswitchbutton.SlideSwitchButton
 * app:switch_on_color="#0BBA62"//some color here
 * app:switch_off_color="#EEEEEE"//some color here
 * app:switch_spot_color="#FFFFFF"//some color here
 * app:switch_border_color="@color/switch_off_color"//some color here
 * app:switch_on_text="ON"
 * app:switch_off_text="OFF"
 * app:switch_text_size="14dp"
 * app:switch_on_text_color="#FFFFFF"//some color here
 * app:switch_off_text_color="#EEEEEE"//some color here
 * app:switch_text_enable="true"
 * app:switch_border_width="2dp"
 * app:switch_tension="50.0"
 * app:switch_friction="10.0"/></pre>
 */
public class SlideSwitchButton extends View {

  public int onColor = Color.parseColor("#0BBA62");
  public int offColor = Color.parseColor("#EEEEEE");
  public int spotColor = Color.parseColor("#FFFFFF");
  public int borderColor = offColor;
  public int onRed, onGreen, onBlue, offRed, offGreen, offBlue;
  public int borderWidth = 2;

  public boolean checked = false;
  public boolean animate = true;
  public boolean touchEnabled = false;
  public boolean textEnabled = true;
  public boolean notifying = false;
  public boolean hasText = false;

  public Paint textPaint = new Paint();

  public String onText, offText;

  public int onTextColor = Color.WHITE;
  public int offTextColor = Color.WHITE;
  public float onTextX, offTextX, textY, textAreaWidth;
  public float textSize = 15;

  public boolean autoTextSize = false;

  public float tension = 50;
  public float friction = 10;

  public SwitchListener listener;
  public DefaultConfigHolder springSystem;
  public Motion spring;

  public interface SwitchListener {
    /**
     * {@link SlideSwitchButton} is ON
     */
    void onSwitchOn();

    /**
     * {@link SlideSwitchButton} is OFF
     */
    void onSwitchOff();
  }

  /**
   * radius of SlideSwitchButton.
   */
  public float radius;
  /**
   * middle height of SlideSwitchButton.
   */
  public float centerY;
  /**
   * x position of the small circle of SlideSwitchButton.
   */
  public float thumbX;
  /**
   * horizontal progress of the switch, from 0 (OFF) to the view width (ON).
   */
  public float trackOffset;
  /**
   * radius of the spot small circle.
   */
  public float knobRadius;
  /**
   * start value of the x of the small circle when SlideSwitchButton goes in progress.
   */
  public float minThumbX;
  /**
   * end value of the x of the small circle when SlideSwitchButton goes in progress.
   */
  public float maxThumbX;

  /**
   * radius of expanding the rectangle.
   */
  public float fillRadius;

  public int onTextAlpha;

  public RectF bounds = new RectF();
  public Paint paint = new Paint();

  public OnTouchListener touchListener = new TouchListener();
  public OnClickListener clickListener = new ClickListener();

  /**
   * observer if {@link SlideSwitchButton} get touched.
   */
  public class TouchListener implements OnTouchListener {

    public float downX;
    public float downY;

    public float upX;
    public float lastX;

    public boolean dragging;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // When touch is disabled every event falls through, so taps still toggle through the click
      // listener.
      if (!touchEnabled) {
        return false;
      }

      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          downX = event.getX();
          downY = event.getY();
          lastX = downX;

          // A drag begins only when the press lands in the 2·radius square around the knob.
          // Returning false lets the press fall through to the view's own handling, so the click
          // listener can toggle.
          dragging = containsPoint(lastX, downY);
          if (!dragging) {
            return false;
          }
          setProgress(clamp(lastX, 0, getWidth()) / getWidth());
          return true;

        case MotionEvent.ACTION_MOVE:
          if (dragging) {
            lastX = event.getX();
            setProgress(clamp(lastX, 0, getWidth()) / getWidth());

            return true;
          }
          return false;

        // Cancel is handled like a release: the side of the midpoint where the finger ended
        // decides the state.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (dragging) {
            upX = event.getX();

            boolean isRight = upX > getWidth() / 2;

            if (isRight != checked) {
              toggle();
            } else {
              // The state did not change, so the knob springs back to the end it belongs to.
              syncThumbPosition();
            }
            return true;
          }
          return false;
      }
      // Other actions are consumed.
      return true;
    }
  }

  /*
   * the click listener of SlideSwitchButton.
   */
  public class ClickListener implements OnClickListener {

    @Override
    public void onClick(View v) {
      toggle();
    }
  }

  public SpringStateListener springListener =
      new SpringStateListener() {
        @Override
        public void onMotionActivate(final Motion spring) {
          super.onMotionActivate(spring);
        }

        @Override
        public void onMotionAtRest(final Motion spring) {
          super.onMotionAtRest(spring);
        }

        @Override
        public void onMotionEndStateChange(final Motion spring) {
          super.onMotionEndStateChange(spring);
        }

        @Override
        public void onMotionUpdate(Motion spring) {
          // Each spring step is turned into a redraw through setProgress.
          super.onMotionUpdate(spring);

          double progress = spring.getCurrentValue();

          setProgress(progress);
        }
      };

  public SlideSwitchButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlideSwitchButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Order matters: attributes must be read before colour channels, paints and spring are built
    // from them.
    initDefaults();
    readAttributes(attrs);

    computeColorChannels();

    setupPaints();
    initSpring();

    setOnTouchListener(touchListener);
    setOnClickListener(clickListener);
  }

  public final void initDefaults() {

  }

  public final void readAttributes(AttributeSet attrs) {
    TypedArray array = getContext().obtainStyledAttributes(attrs, SlideSwitchButtonAttrs.SlideSwitchButton);

    onColor = array.getColor(SlideSwitchButtonAttrs.SlideSwitchButton_switch_on_color, onColor);
    offColor = array.getColor(SlideSwitchButtonAttrs.SlideSwitchButton_switch_off_color, offColor);
    spotColor = array.getColor(SlideSwitchButtonAttrs.SlideSwitchButton_switch_spot_color, spotColor);

    borderColor =
        array.getColor(SlideSwitchButtonAttrs.SlideSwitchButton_switch_border_color, borderColor);

    onText =
        array.getString(SlideSwitchButtonAttrs.SlideSwitchButton_switch_on_text);

    offText =
        array.getString(SlideSwitchButtonAttrs.SlideSwitchButton_switch_off_text);

    onTextColor =
        array.getColor(SlideSwitchButtonAttrs.SlideSwitchButton_switch_on_text_color, onTextColor);

    offTextColor =
        array.getColor(SlideSwitchButtonAttrs.SlideSwitchButton_switch_off_text_color,
            offTextColor);

    textSize =
        array.getDimension(SlideSwitchButtonAttrs.SlideSwitchButton_switch_text_size,
            textSize);

    textEnabled = array.getBoolean(SlideSwitchButtonAttrs.SlideSwitchButton_switch_text_enable,
        true);

    autoTextSize = array.getBoolean(SlideSwitchButtonAttrs.SlideSwitchButton_switch_text_auto_width, false);

    // -1 marks "not set" so onLayout can derive the width from the height.
    borderWidth =
        array.getDimensionPixelOffset(SlideSwitchButtonAttrs.SlideSwitchButton_switch_border_width, -1);

    tension = array.getFloat(SlideSwitchButtonAttrs.SlideSwitchButton_switch_tension, 50);

    friction = array.getFloat(SlideSwitchButtonAttrs.SlideSwitchButton_switch_friction, 10);

    array.recycle();
  }

  public final void setupPaints() {
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeCap(Paint.Cap.ROUND);

    textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    textPaint.setTextSize(textSize);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  public final void computeColorChannels() {
    onRed = Color.red(onColor);
    onGreen = Color.green(onColor);
    onBlue = Color.blue(onColor);

    offRed = Color.red(offColor);
    offGreen = Color.green(offColor);
    offBlue = Color.blue(offColor);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The listener is registered only while attached, so spring updates never redraw a detached
    // view.
    spring.addListener(springListener);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    spring.removeListener(springListener);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int width = getWidth();
    int height = getHeight();

    // -1 is the attribute default and means 10% of the height. It is replaced here on the first
    // layout only, so later height changes keep that first value.
    if (borderWidth == -1) {
      borderWidth = (int) (height * 0.1f);
    }

    // The thumb centre starts one radius in from the left and stops one radius short of the right
    // edge. Example: 100 x 60 gives radius 30 and maxThumbX 70.
    radius = minThumbX = centerY = Math.min(width, height) * 0.5f;
    maxThumbX = width - radius;
    knobRadius = radius - borderWidth;

    thumbX = checked ? maxThumbX : radius;
    trackOffset = checked ? width : 0;

    // This is the free space beside the knob when it sits at one end. Example: 70 - 24 - 6 = 40.
    textAreaWidth = maxThumbX - knobRadius - borderWidth;

    updateTextLayout();
  }

  /*
   * Update the position of the text.
   */
  public final void updateTextLayout() {
    // Text is drawn only when both strings are non-empty. Otherwise hasText stays false and
    // canShowText hides both.
    if (TextUtils.isEmpty(onText) || TextUtils.isEmpty(offText)) {
      //若其中之一为空白，按之前的方式绘制
      hasText = false;
      return;
    }

    hasText = true;
    // The longer string is chosen by character count, not by measured width.
    String longStr = onText.length() > offText.length() ? onText : offText;
    //调整字体大小
    if (isAutoTextSizeEnabled() && textAreaWidth > 0) {
      // Scales the size so the longer string measures exactly textAreaWidth. The ratio is taken
      // against the current size, so repeated calls land on the same size.
      float longStrWidth = textPaint.measureText(longStr);
      float ratio = textAreaWidth / longStrWidth;
      textSize *= ratio;
      textPaint.setTextSize(textSize);
    }

    Rect textBound = new Rect();
    textPaint.getTextBounds(longStr, 0, longStr.length(), textBound);

    // The on text is centred in the left free area, which shows while the knob is on the right.
    // The off text mirrors it. Example: 40 / 2 + 6 = 26, and 100 - 26 = 74.
    onTextX = textAreaWidth / 2 + borderWidth;
    offTextX = getWidth() - onTextX;
    //调整字体居中
    float fontTotalHeight = textPaint.descent() - textPaint.ascent();
    // Moves the baseline so the box from ascent to descent is centred on centerY.
    float offY = fontTotalHeight / 2 - textPaint.descent();
    textY = centerY + offY;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    // wrap_content or unspecified sizes become exactly 50dp x 30dp, using the system display
    // metrics.
    if (widthSpecMode == MeasureSpec.UNSPECIFIED || widthSpecMode == MeasureSpec.AT_MOST) {
      width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
          Resources.getSystem().getDisplayMetrics());

      widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
    }

    if (heightSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.AT_MOST) {
      height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
          Resources.getSystem().getDisplayMetrics());
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public final void initSpring() {
    springSystem = DefaultConfigHolder.createDefault();
    spring = springSystem.createMotion();
    spring.setConfig(Offset2.create(tension, friction));
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    bounds.set(0, 0, getWidth(), getHeight());

    // borderColor is the blended on/off colour set by setProgress, so the track tints as the knob
    // moves.
    paint.setColor(borderColor);
    canvas.drawRoundRect(bounds, radius, radius, paint);

    // The off-colour fill spans from the knob to the right end. Its half-height is fillRadius / 2,
    // capped at knobRadius. It shrinks as progress rises and disappears at progress 1, where
    // fillRadius is 0.
    if (fillRadius > 0) {
      float clamped = clamp(fillRadius * 0.5f, 0, knobRadius);
      bounds.set(thumbX - clamped, centerY - clamped, maxThumbX + clamped,
          centerY + clamped);
      paint.setColor(offColor);
      canvas.drawRoundRect(bounds, clamped, clamped, paint);
    }

    if (canShowText()) {
      // setAlpha follows setColor because setColor replaces the alpha. The two texts cross-fade:
      // alpha p·255 for on and 255 - p·255 for off.
      textPaint.setColor(onTextColor);
      textPaint.setAlpha(onTextAlpha);
      canvas.drawText(onText, onTextX, textY, textPaint);
      textPaint.setColor(offTextColor);
      textPaint.setAlpha(255 - onTextAlpha);
      canvas.drawText(offText, offTextX, textY, textPaint);
    }

    //reuse bounds, don't create a new one
    bounds.set(thumbX - knobRadius, centerY - knobRadius, thumbX + knobRadius,
        centerY + knobRadius);
    paint.setColor(spotColor);
    canvas.drawRoundRect(bounds, knobRadius, knobRadius, paint);
  }

  public final float clamp(float val, float min, float max) {
    return Math.min(Math.max(val, min), max);
  }

  public final boolean containsPoint(float x, float y) {
    RectF tempBool = new RectF();
    tempBool.set(thumbX - radius, centerY - radius, thumbX + radius, centerY + radius);
    return tempBool.contains(x, y);
  }

  public final boolean canShowText() {
    return hasText && textEnabled;
  }

  /**
   * Toggle the state of switch.
   */
  public void toggle() {
    if (checked) {
      uncheck(animate);
    } else {
      check(animate);
    }
  }

  /**
   * Turns the switch on and notifies the listener. Does nothing if it is already on.
   *
   * @param switchOn {@code true} animates the change, {@code false} applies it at once.
   */
  public void check(boolean switchOn) {
    if (checked) {
      return;
    }

    checked = true;
    // checked is updated before notifying, so a listener reading getCurrentState sees the new
    // state. The listener runs before the animation starts.
    dispatchStateChange();
    animateToggle(switchOn);
  }

  /**
   * Turns the switch off and notifies the listener. Does nothing if it is already off.
   *
   * @param switchOff {@code true} animates the change, {@code false} applies it at once.
   */
  public void uncheck(boolean switchOff) {
    if (!checked) {
      return;
    }

    checked = false;
    dispatchStateChange();
    animateToggle(switchOff);
  }

  public final void animateToggle(boolean animate) {
    if (animate) {
      // Starts from the current trackOffset, so a switch released mid-drag continues from where
      // the knob is.
      spring.setCurrentValue(getWidth() > 0 ? trackOffset / getWidth() : (checked ? 0 : 1));
      spring.setEndValue(checked ? 1 : 0);
    } else {
      // The spring value is set too, so a later animated change starts from this end instead of a
      // stale value.
      spring.setCurrentValue(checked ? 1f : 0f);
      setProgress(checked ? 1 : 0);
    }
  }

  /**
   * Maps a progress of 0 (off) to 1 (on) onto the geometry and colours. Spring values can
   * overshoot past 0 or 1, so thumbX is clamped to keep the knob inside the view. Example: width
   * 100, height 60, border 6 gives knobRadius 24 and maxThumbX 70. Progress 0.5 then gives thumbX
   * 50, trackOffset 50 and fillRadius 24.
   */
  public final void setProgress(double progress) {
    thumbX =
        clamp((float) MathUtil.mapRange(progress, 0, 1, minThumbX, maxThumbX), knobRadius,
            getWidth() - knobRadius);
    trackOffset = (float) MathUtil.mapRange(progress, 0, 1, 0, getWidth());
    fillRadius = (float) MathUtil.mapRange(1 - progress, 0, 1, 0, knobRadius * 2);
    fillRadius = clamp(fillRadius, 0, getWidth());

    // Colour and text alpha use a clamped copy so an overshooting spring never yields channels or
    // alpha outside 0..255.
    float newProgress = clamp((float) progress, 0, 1);

    // 1 - progress runs the blend backwards: progress 0 gives the off channels and progress 1
    // gives the on channels.
    double clr = MathUtil.mapRange(1f - newProgress, 0f, 1f, onRed, offRed);
    double clg = MathUtil.mapRange(1f - newProgress, 0f, 1f, onGreen, offGreen);
    double clb = MathUtil.mapRange(1f - newProgress, 0f, 1f, onBlue, offBlue);

    onTextAlpha = (int) (newProgress * 255);

    borderColor = Color.rgb((int) clr, (int) clg, (int) clb);

    postInvalidate();
  }

  public final void dispatchStateChange() {
    //Guard against re-entrant notifications from within a listener callback.
    if (notifying) {
      return;
    }
    notifying = true;
    if (listener != null) {
      if (checked) {
        listener.onSwitchOn();
      } else {
        listener.onSwitchOff();
      }
    }
    notifying = false;
  }

  public final void syncThumbPosition() {
    float currentOffset = checked ? getWidth() : 0;
    // The spring is restarted only when the knob is not already at the end that matches checked.
    if (currentOffset != trackOffset) {
      spring.setCurrentValue(trackOffset / (float) getWidth());
      spring.setEndValue(checked ? 1 : 0);
    }
  }

  /**
   * Returns the current state of the {@link SlideSwitchButton}.
   *
   * @return checked {@code true} or {@code false}.
   */
  public boolean getCurrentState() {
    return checked;
  }

  /**
   * Specify whether the {@link SlideSwitchButton} can be dragged by touch.
   *
   * @param touchEnabled {@code true} enable.
   *                     {@code false} do not enable.
   */
  public void setTouchEnable(boolean touchEnabled) {
    this.touchEnabled = touchEnabled;
  }

  /**
   * Set callback listener to observe the state of the {@link SlideSwitchButton}.
   *
   * @param stateListener Callback listener.
   */
  public void setOnSwitchListener(SwitchListener stateListener) {
    listener = stateListener;
  }

  /**
   * Return the {@link SlideSwitchButton} on's text
   *
   * @return text
   * @see #setOnText(String)
   */
  public String getOnText() {
    return onText;
  }

  /**
   * Sets the text on the open state in {@link SlideSwitchButton}
   *
   * @param onText text on the open state
   * @see #getOnText()
   */
  public void setOnText(String onText) {
    this.onText = onText;
    updateTextLayout();
    postInvalidate();
  }

  /**
   * Returns the text on the closed state in {@link SlideSwitchButton}
   *
   * @return text on the closed state
   */
  public String getOffText() {
    return offText;
  }

  /**
   * Set the {@link #offText} on the closed state in {@link SlideSwitchButton}
   *
   * @see #getOffText()
   */
  public void setOffText(String offText) {
    this.offText = offText;
    updateTextLayout();
    postInvalidate();
  }

  public int getOnTextColor() {
    return onTextColor;
  }

  /**
   * Set the {@link #onTextColor} on the open state of {@link #onText} in {@link SlideSwitchButton}
   *
   * @param onTextColor color on the open state
   * @see #getOnTextColor()
   */
  public void setOnTextColor(int onTextColor) {
    this.onTextColor = onTextColor;
    postInvalidate();
  }

  public int getOffTextColor() {
    return offTextColor;
  }

  /**
   * Set the {@link #offTextColor} on the close state of {@link #offText} in {@link SlideSwitchButton}
   *
   * @param offTextColor text color
   * @see #getOffTextColor()
   */
  public void setOffTextColor(int offTextColor) {
    this.offTextColor = offTextColor;
    postInvalidate();
  }

  public void setTextEnable(boolean enable) {
    this.textEnabled = enable;
    postInvalidate();
  }

  public float getTension() {
    return tension;
  }

  /**
   * Sets the tension of the spring animation.
   *
   * @param tension tension
   */
  public void setTension(float tension) {
    this.tension = tension;
    updateSpringConfig();
  }

  public float getFriction() {
    return friction;
  }

  /**
   * Sets the friction of the spring animation.
   *
   * @param friction friction
   */
  public void setFriction(float friction) {
    this.friction = friction;
    updateSpringConfig();
  }

  /**
   * 配置弹簧动画属性
   */
  public final void updateSpringConfig() {
    // spring is null only if this runs before initSpring. Otherwise the existing spring keeps its
    // state and only its config changes.
    if (spring == null) {
      initSpring();
    } else {
      spring.setConfig(Offset2.create(tension, friction));
    }
  }

  public boolean isAutoTextSizeEnabled() {
    return autoTextSize;
  }

  public void setAutoTextSizeEnable(boolean autoTextSize) {
    this.autoTextSize = autoTextSize;
    updateTextLayout();
    postInvalidate();
  }
}
