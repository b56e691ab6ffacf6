/*
 * Implements the interactive gesture-password pad on top of the base dot grid. onTouchEvent
 * follows a drag that starts on a dot, marks each newly touched dot checked and appends it to
 * points through addPoint, which also inserts any dot that was skipped over. On lift, a pattern
 * outside minPoints..maxPoints is marked in error and cleared after clearDelayMs; otherwise input
 * is disabled and the listener receives the joined dot indices. drawPattern draws the dot states,
 * then the connecting segments with arrows and an optional tail to the finger. After onComplete,
 * input stays off until reset runs, for example through showErrorThenClear or scheduleClear.
 */
package com.cymevik.aRepayment.ui.password.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.DistanceUtils;
import unnamed.LocusPoint;
import unnamed.StatusBarUtil;

/**
 * Description ：   绘制点之间的路径的view,包括接口，继承baseView，完全独立的view
 */

/**
 *
 * 接口setOnCompleteListener用于接收回调
 *
 */

public class LocusPassWordView extends BaseLocusPassWordView {
    //接口
    public interface OnPatternListener {
        /**
         * Receives the dot-index string of an accepted pattern; input is already disabled when
         * this is called.
         */
        void onComplete(String pass);
        /**
         * Receives the message that is also shown as a toast for a pattern whose length is out of
         * range.
         */
        void onError(String info);
    }
    //画笔
    public Paint pathFillPaint;//箭头
    public Paint pathStrokePaint;
    public Paint correctStrokePaint;//校验成功的点的画笔。两个，空/实心的笔
    public Paint correctFillPaint;//校验成功的点的画笔。两个，空/实心的笔
    public Paint errorStrokePaint;//校验失败的点的画笔
    public Paint errorFillPaint;//校验失败的点的画笔
    public Paint normalStrokePaint;//普通的点的画笔
    public Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastTouchX;
    public float lastTouchY;
    /**
     * The pattern in input order; it holds the same LocusPoint objects as dots, so changing a
     * state here also changes the drawn grid.
     */
    public List<LocusPoint> points = new ArrayList<>();//选中的点的集合
    /**
     * Set only when ACTION_DOWN lands on a dot; while it is false, moves add nothing.
     */
    public boolean touching  = false;//判断是不是手指持续触碰
    //回调
    public OnPatternListener listener;
    //配置项
    public long clearDelayMs = 1000;// 毫秒
    public int maxPoints = 9;
    public int minPoints = 4;
    /**
     * Turned off before onComplete and back on by reset; touchEnabled is only ever turned off, by
     * disableTouch.
     */
    public boolean inputEnabled = true;
    public boolean touchEnabled = true;
    public int errorPathColor = Color.parseColor("#F35050");//红色
    public int errorDotColor = Color.parseColor("#F35050");
    public int normalPathColor = Color.parseColor("#309E67");
    public int correctDotColor = Color.parseColor("#309E67");
    public int normalDotColor = Color.parseColor("#309E67");
    public int defaultDotColor = Color.parseColor("#309E67");
    /**
     * When false, drawPattern skips the inner fill of checked and error dots and all connecting
     * lines.
     */
    public boolean showPath = true;
    public boolean showTail = false;//最后一个点到手指位置的连线
    /**
     * The delayed clear, posted to this view so it runs on the UI thread like the touches and the
     * drawing.
     */
    public Runnable clearTask = null;


    public LocusPassWordView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public LocusPassWordView(Context context,AttributeSet attributeSet, int defStyle) {
        super(context,attributeSet,defStyle);
    }

    @Override
    public void initPaint() {
        int strokeWidth = StatusBarUtil.dpToPxFloat(getContext(), 2.0F);
        pathFillPaint = new Paint();
        pathFillPaint.setColor(normalPathColor);//"#309E67" 绿色
        pathFillPaint.setStyle(Paint.Style.FILL);
        pathFillPaint.setAntiAlias(true);
        pathStrokePaint = new Paint();
        pathStrokePaint.setColor(normalPathColor);
        pathStrokePaint.setStyle(Paint.Style.STROKE);
        pathStrokePaint.setAntiAlias(true);
        // The path width scales with the dot: a dotRadius of 90 gives a 10 px line.
        pathStrokePaint.setStrokeWidth(this.dotRadius / 9.0F);
        correctStrokePaint = new Paint();
        correctStrokePaint.setStyle(Paint.Style.STROKE);
        correctStrokePaint.setAntiAlias(true);
        correctStrokePaint.setStrokeWidth(strokeWidth);
        correctFillPaint = new Paint();
        correctFillPaint.setStyle(Paint.Style.FILL);
        correctFillPaint.setAntiAlias(true);
        correctFillPaint.setStrokeWidth(strokeWidth);
        errorFillPaint = new Paint();
        errorFillPaint.setStyle(Paint.Style.FILL);
        errorFillPaint.setAntiAlias(true);
        errorFillPaint.setStrokeWidth(strokeWidth);
        errorStrokePaint = new Paint();
        errorStrokePaint.setStyle(Paint.Style.STROKE);
        errorStrokePaint.setAntiAlias(true);
        errorStrokePaint.setStrokeWidth(strokeWidth);
        normalStrokePaint = new Paint();
        normalStrokePaint.setStyle(Paint.Style.STROKE);
        normalStrokePaint.setAntiAlias(true);
        normalStrokePaint.setStrokeWidth(StatusBarUtil.dpToPxFloat(getContext(), 2.0F));
    }

    /**
     * 修改/增加点，使两个点不会越过第三个点连接。比如1和3中间隔2，则连接了1和3，2也被连接
     * @param item 新增的点
     */
    public final void addPoint(LocusPoint item){
        if(this.points.size() > 0){
            LocusPoint lastPoint = this.points.get(this.points.size() - 1);
            int dColumn = Math.abs(lastPoint.getColumn() - item.getColumn());
            int dRow = Math.abs(lastPoint.getRow() - item.getRow());
            // A middle dot exists only when the two dots are two apart along a row, column or
            // diagonal (dColumn and dRow each 0 or 2); neighbours and knight-like jumps such as 1
            // to 6 need none.
            if(!(dColumn <= 1 && dRow <= 1 || dColumn != 0 && dRow != 0 && dColumn != dRow)){
                // For dots on a straight line, the middle index m = psi/2 sits at
                // dots[(m-1)/3][(m-1)%3]: 1 and 9 give psi 10, m 5 and cell [1][1]; 1 and 3 give m
                // 2 and cell [0][1].
                int psi = item.index + lastPoint.index;
                LocusPoint ps = this.dots[(psi/2-1)/3][(psi/2-1)%3];
                // A middle dot that is already checked is not added again, so the pattern may pass
                // over it.
                if(ps.state != LocusPoint.STATE_CHECKED){
                    ps.state = LocusPoint.STATE_CHECKED;
                    this.points.add(ps);//此时ps内容已经更新
                }
            }
        }
        this.points.add(item);//此时item内容已经更新
    }


    /**
     * 某个坐标对应的点
     * @param x x坐标
     * @param y y坐标
     * @return 点的对象
     */
    public final LocusPoint findDotAt(float x, float y){
        // Scans row by row and returns the first dot whose circle of radius dotRadius contains the
        // touch, with the coordinates truncated to int; returns null when no dot does.
        LocusPoint res = null;
        for (LocusPoint[] dotArray : this.dots) {
            for (LocusPoint item : dotArray) {
                if (item != null && DistanceUtils.isWithinRadius(item.x, item.y, this.dotRadius, (int) x, (int) y)) {
                    res = item;
                    break;
                }
            }
            if (res != null) {
                break;
            }

        }
        return res;
    }

    /**
     * 松开手指后，延时清除路径
     */
    public void clearAfterDelay() {
        scheduleClear(this.clearDelayMs);
    }

    /**
     * 安排清除任务
     * @param delay 延时
     */
    public void scheduleClear(long delay) {
        // Example: with clearDelayMs 1000 the view redraws now so the error dots show, then resets
        // a second later; any earlier pending clear is cancelled so only the latest one runs.
        if (delay > 1) {
            if (this.clearTask != null) {
                removeCallbacks(this.clearTask);
            }
            this.postInvalidate();
            // The task resets and redraws, and reset also turns input back on.
            this.clearTask = new Runnable() {
                @Override
                public void run() {
                    reset();
                    postInvalidate();
                }
            };
            postDelayed(this.clearTask, delay);
        } else {
            this.reset();
            this.postInvalidate();
        }
    }

    /**
     * 获取选中的点
     * @return 选中的点
     */
    public List<LocusPoint> getPoints() {
        return points;
    }

    /**
     * 获取点的状态
     * @param d 点
     * @return 0：未选中，1：已选中，2：已选中且不是最后一个点
     */
    public final int getDotState(LocusPoint d) {
        // A dot counts as the current end (1) when it is the last in the pattern or the pattern
        // has at most two points; onTouchEvent adds only state-0 dots and draws the tail over
        // state-2 ones.
        if (!points.contains(d)) {
            return 0;
        }
        if (points.size() <= 2) {
            return 1;
        }
        return (points.get(points.size() - 1).index == d.index) ? 1 : 2;
    }

    /**
     * 禁止输入
     */
    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * 禁止触摸，触摸事件将不会执行
     */
    public void disableTouch() {
        touchEnabled = false;
    }

    /**
     * 画箭头
     * @param canvas 画布
     * @param paint 画笔
     * @param start 起点
     * @param end 终点
     * @param heightArrow 箭头竖高度
     * @param spread_degree 展开角度
     */
    public final void drawArrow(Canvas canvas, Paint paint, LocusPoint start, LocusPoint end, float heightArrow, int spread_degree) {
        // 计算向量
        double lineLen = DistanceUtils.distance(start.x, start.y, end.x, end.y);
        // (ux, uy) is the unit direction from start to end.
        float ux = (float)((end.x - start.x) / lineLen);
        float uy = (float)((end.y - start.y) / lineLen);
        //计算展开的宽
        float spreadWidth = (float) Math.tan(Math.toRadians(spread_degree)) * heightArrow;
        //箭头底边到起点的距离
        float baseLen = (float) (lineLen - heightArrow - dotRadius * 1.1);
        // (k1, -k2) is the perpendicular to the direction, scaled by spreadWidth, and (m1, m2) is
        // the point on the line where the arrow's base sits.
        float k1 = spreadWidth * uy;
        float k2 = spreadWidth * ux;
        float m1 = baseLen * ux;
        float m2 = baseLen * uy;
        // The tip stops 1.1 × dotRadius short of the end centre; with dotRadius 40, lineLen 200
        // and height 10, the base is 146 px and the tip 156 px from the start, and tan(38°) × 10
        // gives about 7.8 px on each side.
        float tipLen = baseLen + heightArrow;
        Path arrow = new Path();
        arrow.moveTo(ux * tipLen + start.x, tipLen * uy + start.y);
        arrow.lineTo(start.x + m1 - k1, start.y + m2 + k2);
        arrow.lineTo(start.x + m1 + k1, start.y + m2 - k2);
        arrow.close();
        canvas.drawPath(arrow, paint);
    }

    /**
     * 画线段
     * @param start 起点
     * @param end 终点
     * @param canvas 画布
     * @param paint 画笔
     */
    public final void drawSegment(LocusPoint start, LocusPoint end, Canvas canvas, Paint paint) {
        double lineLen = DistanceUtils.distance(start.x, start.y, end.x, end.y);
        // Trims dotRadius/4 from each end along the segment: a 200 px segment with dotRadius 40
        // loses 10 px at each end.
        float xOffset = (float) (((end.x - start.x) * dotRadius / 4) / lineLen);
        float yOffset = (float) (((end.y - start.y) * dotRadius / 4) / lineLen);
        // 连线
        canvas.drawLine(start.x + xOffset, start.y + yOffset, end.x - xOffset, end.y - yOffset, paint);
    }

    /**
     * 画图
     * @param canvas 画布
     */
    public final void drawPattern(Canvas canvas) {
        boolean drawError = false;
        for (LocusPoint[] item_level2 : this.dots) {
            for (int i = item_level2.length - 1; i >= 0; i--) {
                LocusPoint item = item_level2[i];
                if (item.state == LocusPoint.STATE_CHECKED) {
                    correctFillPaint.setColor(correctDotColor);
                    correctStrokePaint.setColor(correctDotColor);
                    canvas.drawCircle(item.x, item.y, this.dotRadius, correctStrokePaint);
                    correctStrokePaint.setColor(normalPathColor);
                    if (showPath) {
                        canvas.drawCircle(item.x, item.y, this.dotRadius / 3, correctFillPaint);
                    }
                    //画中心点
                } else if (item.state == LocusPoint.STATE_ERROR) {
                    drawError = true;
                    errorStrokePaint.setColor(errorDotColor);
                    errorFillPaint.setColor(errorDotColor);
                    canvas.drawCircle(item.x, item.y, this.dotRadius, errorStrokePaint);
                    errorStrokePaint.setColor(errorPathColor);
                    if (showPath) {
                        canvas.drawCircle(item.x, item.y, this.dotRadius / 3, errorFillPaint);
                    }
                    //画中心点
                } else {
                    normalStrokePaint.setColor(normalDotColor);
                    canvas.drawCircle(item.x, item.y, this.dotRadius, normalStrokePaint);
                    normalStrokePaint.setColor(defaultDotColor);
                }
            }
        }

        //绘制错误界面
        if (drawError) {
            // Any dot in error turns the whole path and every arrow to errorPathColor.
            pathFillPaint.setColor(errorPathColor);
            pathStrokePaint.setColor(errorPathColor);
        } else {
            pathFillPaint.setColor(normalPathColor);
            pathStrokePaint.setColor(normalPathColor);
        }

        // Each consecutive pair gets a segment and an arrow pointing at the later dot, dotRadius/4
        // high and spread 38 degrees.
        if (showPath && points.size() > 0) {
            int fadeAlpha = fadePaint.getAlpha();
            LocusPoint start = points.get(0);
            for (int i = 1; i < points.size(); i++) {
                LocusPoint end = points.get(i);
                //画线
                this.drawSegment(start, end, canvas, pathStrokePaint);
                //画箭头
                this.drawArrow(canvas, pathFillPaint, start, end, dotRadius / 4, 38);
                start = end;
            }
            if (showTail) {
                // A temporary point with index -1 stands for the finger position, so the tail runs
                // from the last dot to the finger.
                LocusPoint end = new LocusPoint(lastTouchX, lastTouchY, -1);
                drawSegment(start, end, canvas, pathStrokePaint);
            }
            fadePaint.setAlpha(fadeAlpha);
        }

    }

    /**
     * 启用输入
     */
    public void enableInput() {
        inputEnabled = true;
    }

    /**
     * 将所有点设置为错误状态
     */
    public final void markPointsError() {
        for (LocusPoint item : points) {
            item.state = LocusPoint.STATE_ERROR;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(!this.initialized){
            this.initDots();
        }
        this.drawPattern(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, and nothing is added or redrawn.
        if (!inputEnabled || !touchEnabled) {
            return false;
        }
        // The tail lasts only for the current event, when a move lands off any dot or over an
        // earlier dot of the pattern.
        showTail = false;
        LocusPoint touched = null;
        float x = event.getX(), y = event.getY();
        boolean complete = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                // A new press cancels any pending clear and starts from an empty pattern; if it
                // misses every dot, touching stays false and moves are ignored until the next
                // press.
                if(clearTask != null){
                    removeCallbacks(clearTask);
                    clearTask = null;
                }
                reset();
                touched = findDotAt(x, y);
                if (touched!=null) {
                    touching = true;
                }
                break;
            case MotionEvent.ACTION_UP://手指抬起
                // The dot under the lift point is not added, because complete skips the add step
                // below.
                touched = findDotAt(x, y);
                touching = false;
                complete = true;
                break;
            case MotionEvent.ACTION_MOVE://手指移动
                if (touching) {
                    touched = findDotAt(x, y);
                    if (touched==null) {
                        showTail = true;
                        lastTouchX = x;
                        lastTouchY = y;
                    }
                }
                break;
        }

        // Dots not yet in the pattern are checked and appended together with any skipped middle
        // dot; state-1 dots need nothing.
        if (!complete && touching && touched!=null) {
            int dotState = getDotState(touched);
            if (dotState == 2) {
                showTail = true;
                lastTouchX = x;
                lastTouchY = y;
            } else if (dotState == 0) {
                touched.state = LocusPoint.STATE_CHECKED;
                addPoint(touched);//此时touched内容已经更新
            }
        }
        //手指抬起时，判断接下来的动作是 放弃，清除错误点，删除错误轨迹，进行回调
        if (complete) {
            // A single dot is dropped without a callback or toast; a pattern of size 0 takes the
            // next branch.
            if (points.size() == 1) {//只有一个点时，不进行回调、报错、清除操作，而直接清空模型
                this.reset();
            } else if (points.size() < minPoints || points.size() > maxPoints) {//小于4个点，直接认定是错误轨迹，进行清除操作
                // The error dots stay red until the clear task resets them after clearDelayMs, and
                // the listener and the toast get the same text.
                this.markPointsError();
                this.clearAfterDelay();
                if (listener != null) {
                    listener.onError("手势密码少于4个点");//传递到父接口给出提示
                }
                Toast.makeText(getContext(), "手势密码少于4个点", Toast.LENGTH_SHORT).show();
            } else {
                if (listener != null) {
                    // Input is disabled before the callback, so reset, enableInput or
                    // showErrorThenClear must run before another pattern can be drawn; without a
                    // listener nothing happens and input stays on.
                    this.disableInput();
                    listener.onComplete(this.getPassword());
                }
            }
        }

        this.postInvalidate();// 实时更新绘制状态

        return true;
    }

    /**
     * 显示错误提示
     * @param delay 延时清除
     */
    public void showErrorThenClear(long delay){
        // Lets a caller mark the submitted pattern red after checking it, then clear it after
        // delay through scheduleClear, which also turns input back on.
        for (LocusPoint item : points) {
            item.state = LocusPoint.STATE_ERROR;
        }
        this.scheduleClear(delay);
    }

    /**
     * 重置并清空点
     */
    public final void reset() {
        // The points are grid dots, so their states go back to normal before the list is emptied.
        for (LocusPoint item : points) {
            item.state = LocusPoint.STATE_NORMAL;
        }
        points.clear();
        enableInput();
    }

    /**
     * 获取密码：1234/2468/1591
     * @return 密码
     */
    public final String getPassword(){
        // Example: dots 1, 2, 3 and 6 give "1236"; fewer than minPoints or more than maxPoints
        // give an empty string.
        if(this.points.size() < this.minPoints || this.points.size() > this.maxPoints){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for(LocusPoint item:this.points){
            sb.append(item.index);
        }
        return sb.toString();
    }

    /**
     * 设置监听器
     * @param pListener 监听器
     */
    public void setOnCompleteListener(OnPatternListener pListener) {
        listener = pListener;
    }

    /**
     * 设置是否显示路径
     * @param show 显示
     */
    public void setShowPath(boolean show){
        this.showPath = show;
        // Hiding the path also gives checked and error rings defaultDotColor, and turning the path
        // back on does not change those colours again.
        if(!this.showPath){
            correctDotColor = errorDotColor = this.defaultDotColor;
        }
    }
}
