package com.zenlanix.widget.pullwebview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新的头部View基类：随拖动显示进度（setFactor / setProgressText），松手后显示刷新中
 * （startLoading），刷新结束停止（stopLoading）。拖动中、刷新中的图片和文字由外部设置。
 */
public abstract class BaseProgressView extends FrameLayout {

	public boolean loading;
	public int pullingDrawableId;
	public int reflashingDrawableId;
	public String msgPulling = "下拉刷新";
	public String msgPullUp = "松开刷新";
	public String[] msgReflashings = new String[]{"正在刷新..."};

	public BaseProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public abstract void setProgressText(float progress);

	public abstract void setFactor(float factor);

	public abstract void showLoading();

	public abstract void startLoading();

	public abstract void stopLoading();

	public abstract void setImageViewVisable(int visable);

	public void setPullingDrawableId(int id) {
		this.pullingDrawableId = id;
	}

	public void setReflashingDrawableId(int id) {
		this.reflashingDrawableId = id;
	}

	public void setMsgpulling(String msg) {
		this.msgPulling = msg;
	}

	public void setMsgpullup(String msg) {
		this.msgPullUp = msg;
	}

	public void setMsgreflashings(String[] msgs) {
		this.msgReflashings = msgs;
	}
}
