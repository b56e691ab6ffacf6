/*
 * Lays out a 3×3 grid of LocusPoint dots, numbered 1 to 9 row by row and centred in the largest
 * square that fits the view. Once the dot radius is known, it hands paint setup to subclasses
 * through initPaint. Subclasses call initDots lazily from onDraw, guarded by initialized, so the
 * grid is computed only once.
 */
package com.cymevik.aRepayment.ui.password.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.LocusPoint;

/**
 * Description ：   九宫格点的基础view，负责计算点的位置，画笔与绘制由子类实现
 */

public abstract class BaseLocusPassWordView extends View {

    public float squareSide = 0;
    public float viewHeight = 0;
    public boolean initialized = false;
    /**
     * Indexed [row][column]; the entries stay null until initDots runs.
     */
    public LocusPoint[][] dots = new LocusPoint[3][3];
    public float dotRadius = 0;

    public BaseLocusPassWordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLocusPassWordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化点
     */
    public void initDots() {
        float wid = getWidth();
        float hei = getHeight();
        float offsetH = 0;
        float offsetW = 0;
        squareSide = wid;
        viewHeight = hei;
        // Example: a 900×1200 view gives squareSide 900, offsetH 150 and centre (450, 600);
        // validWidth = 300 - 15 = 285, so the dot columns sit at x 165, 450 and 735, with
        // dotRadius 90.
        if (wid > hei) {
            squareSide = hei;
            offsetW = (wid - hei) / 2;
        } else {
            offsetH = (hei - wid) / 2;
            viewHeight = wid;
        }
        float realDotSide = squareSide / 3;
        float dotSpace = 15;
        // validWidth is the distance between the centres of neighbouring dots, not the size of a
        // cell.
        float validWidth = realDotSide - dotSpace;
        float initX = offsetW + squareSide / 2;
        float initY = offsetH + viewHeight / 2;
        dots[0][0] = new LocusPoint(initX - validWidth, initY - validWidth, 1);
        dots[0][1] = new LocusPoint(initX, initY - validWidth, 2);
        dots[0][2] = new LocusPoint(initX + validWidth, initY - validWidth, 3);
        dots[1][0] = new LocusPoint(initX - validWidth, initY, 4);
        dots[1][1] = new LocusPoint(initX, initY, 5);
        dots[1][2] = new LocusPoint(initX + validWidth, initY, 6);
        dots[2][0] = new LocusPoint(initX - validWidth, initY + validWidth, 7);
        dots[2][1] = new LocusPoint(initX, initY + validWidth, 8);
        dots[2][2] = new LocusPoint(initX + validWidth, initY + validWidth, 9);
        this.dotRadius = squareSide / 10;
        initialized = true;
        // Called last so that subclass paints can use dotRadius.
        initPaint();
    }

    public abstract void initPaint();
}
