/*
 * Draws a gesture grid that takes no input: dots that are checked or in error are filled, and the
 * rest are outlined. setsPoints sets the grid's states. It clears every grid state, keeps clones
 * of the given points, copies each point's state onto the grid dot at its row and column, and
 * invalidates so that onDraw repaints. onDraw builds the grid on its first call.
 */
package com.cymevik.aRepayment.ui.password.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocusPoint;
import unnamed.StatusBarUtil;
import unnamed.TLogger;

public class LiteLocusPassWordView extends BaseLocusPassWordView {

    //圆点
    public Paint correctPaint;
    public Paint wrongPaint;
    public Paint normalPaint;
    //绿色
    public int correctColor = Color.parseColor("#309E67");
    //红色
    public int wrongColor = Color.parseColor("#F35050");
    /**
     * The same green as correctColor, so normal dots differ from checked ones only by being
     * stroked rings instead of filled discs.
     */
    public int normalColor = Color.parseColor("#309E67");
    public List<LocusPoint> points;

    public LiteLocusPassWordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LiteLocusPassWordView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    @Override
    public void initPaint() {
        // The stroke width affects only normalPaint; the other two paints fill.
        int strokeWidth = StatusBarUtil.dpToPxFloat(getContext(), 2.0F);
        correctPaint = new Paint();
        correctPaint.setStyle(Paint.Style.FILL);
        correctPaint.setAntiAlias(true);
        correctPaint.setStrokeWidth(strokeWidth);
        wrongPaint = new Paint();
        wrongPaint.setStyle(Paint.Style.FILL);
        wrongPaint.setAntiAlias(true);
        wrongPaint.setStrokeWidth(strokeWidth);
        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeWidth(StatusBarUtil.dpToPxFloat(getContext(), 2.0F));
    }

    /**
     * Each of the nine dots is drawn with radius dotRadius, and the paint chosen by its state gets
     * its colour set just before use.
     */
    public final void drawPoints(Canvas canvas){
        for(LocusPoint[] row:dots){
            for(LocusPoint item:row){
                if(item.state == LocusPoint.STATE_CHECKED){
                    correctPaint.setColor(correctColor);
                    canvas.drawCircle(item.x,item.y,this.dotRadius,correctPaint);
                }else if(item.state == LocusPoint.STATE_ERROR){
                    wrongPaint.setColor(this.wrongColor);
                    canvas.drawCircle(item.x,item.y,this.dotRadius,wrongPaint);
                }else{
                    normalPaint.setColor(normalColor);
                    canvas.drawCircle(item.x,item.y,this.dotRadius,normalPaint);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(!initialized){
            initDots();
        }
        this.drawPoints(canvas);
    }

    /**
     * 设置点
     * @param points 点的集合
     */
    public void setsPoints(List<LocusPoint> points) {

        // Relies on the dots that initDots creates during the first onDraw.
        for (LocusPoint[] item_level2 : this.dots) {
            for (LocusPoint item : item_level2) {
                item.state = LocusPoint.STATE_NORMAL;
            }
        }
        this.points = new ArrayList<>();
        for (LocusPoint item : points) {
            try {
                // A point whose clone fails is logged and skipped, so it is neither stored nor
                // shown.
                this.points.add((LocusPoint) item.clone());
            } catch (CloneNotSupportedException e) {
                TLogger.logErrorThrowable("其他","MyMoneySms","LiteLocusPassWordView",e);
            }
        }
        for(int i = 0;i < this.points.size();i++){
            LocusPoint point = this.points.get(i);
            // A later point in the list overwrites the state of an earlier one that maps to the
            // same cell.
            this.dots[point.getRow()][point.getColumn()].state = point.state;
        }
        this.invalidate();
    }

}
