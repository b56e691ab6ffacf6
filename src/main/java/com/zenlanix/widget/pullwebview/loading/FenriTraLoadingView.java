/*
 * A pull-to-refresh header that shows an animated image and a line of text from an inflated
 * layout. During a drag it switches between the pulling and pull-up texts and plays the pulling
 * animation. startLoading switches to the refreshing animation, and the handler rotates the
 * refreshing messages every 250 ms until stopLoading removes the pending tick. The loading flag,
 * the drawable ids and the message strings are inherited.
 */
package com.zenlanix.widget.pullwebview.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.Ids;
import unnamed.LayoutIds;

/**
 * 加载动画
 * 
 */
public class FenriTraLoadingView extends BaseProgressView {

	public ImageView imageView;
	public AnimationDrawable animation;
	public TextView msgView;
	public int msgIndex = 0;

	public FenriTraLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	// cycles through the refreshing messages every 250 ms
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msgReflashings.length == 0) {
				return;
			}
			// msgIndex is never reset, so a new refresh resumes the cycle where the last one
			// stopped. With three messages and msgIndex 4, the next text is msgReflashings[1].
			msgView.setText(msgReflashings[msgIndex % msgReflashings.length]);
			msgIndex++;
			handler.sendEmptyMessageDelayed(0, 250);
		}
	};

	@Override
	public void setProgressText(float progress) {
		// Above half the pull-up text shows, so 0.6 gives msgPullUp while 0.5 still gives
		// msgPulling.
		if (progress > 0.5) {
			msgView.setText(msgPullUp);
		} else {
			msgView.setText(msgPulling);
		}
	}

	@Override
	public void setFactor(float factor) {

	}

	@Override
	public void showLoading() {
		// The flag keeps repeated drag steps from restarting the pulling animation.
		if (loading) {
			return;
		}
		loading = true;
		imageView.setImageResource(pullingDrawableId);
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			// The drawable id must name an AnimationDrawable, or this cast throws.
			animation = (AnimationDrawable) drawable;
			animation.start();
		}
	}

	@Override
	public void startLoading() {
		stopAnimation();
		if (loading) {
			return;
		}
		loading = true;
		imageView.setImageResource(reflashingDrawableId);
		if (msgReflashings.length > 0) {
			msgView.setText(msgReflashings[0]);
		}

		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			animation = (AnimationDrawable) drawable;
			animation.start();
		}
		// Any pending tick is dropped first, so repeated starts keep a single 250 ms cycle.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 250);
	}

	@Override
	public void stopLoading() {

		loading = false;
		if (animation != null) {
			animation.stop();
		}
		handler.removeMessages(0);
	}

	public final void initView() {
		View view = View.inflate(getContext(),
				LayoutIds.fenritra_loading_layout, null);
		imageView = (ImageView) view.findViewById(Ids.img_cartoon);
		msgView = (TextView) view.findViewById(Ids.tv_msg);
		addView(view);
	}

	@Override
	public void setImageViewVisable(int visable) {
		imageView.setVisibility(visable);
	}

	/**
	 * Unlike stopLoading, this leaves the message cycle scheduled.
	 */
	public void stopAnimation() {
		loading = false;
		if (animation != null) {
			animation.stop();
		}
	}
}
