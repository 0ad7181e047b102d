/*
 * Draws a circular gauge fitted to the smaller side of the view: a background arc, a progress arc
 * for mCurrentValues out of mMaxValues, and the rounded value as centred text. The constructor
 * builds the three paints once. setCurrentValues stores the value and invalidates, and onDraw
 * recomputes the bounds from the current size on every pass, so a resize needs no extra call.
 */
package com.calletro.weiguang.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.calletro.weiguang.R;

/**
 * Arc gauge: a 270° grey track, the current value's share of mMaxValues drawn over it in red, and
 * the value in the middle.
 */
public class MyColorArcProgressBar extends View {

    private Paint mBgPaint;
    private Paint mProgressPaint;
    private Paint mTextPaint;
    private RectF mRectF = new RectF();
    private float mMaxValues = 100;
    private float mCurrentValues;

    public MyColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setStrokeWidth(10 * density);
        mBgPaint.setColor(ContextCompat.getColor(context, R.color.line));
        // Copies the background paint, so the progress arc shares its stroke width and round caps
        // and only the colour differs.
        mProgressPaint = new Paint(mBgPaint);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorE72455));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(30 * density);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.colorE72455));
    }

    public void setCurrentValues(float currentValues) {
        mCurrentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke lies outside the arc's rect, so one full stroke width is taken off the
        // diameter to keep it inside the view. For example, 200x300 px at density 2 gives 200 − 20
        // = 180.
        float size = Math.min(getWidth(), getHeight()) - mBgPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRectF.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        // Angles run clockwise from three o'clock, so starting at 135° and sweeping 270° leaves
        // the bottom quarter open.
        canvas.drawArc(mRectF, 135, 270, false, mBgPaint);
        // Values above mMaxValues are capped so the sweep stops at the track's end. For example,
        // 50 of 100 gives 135°, and 150 gives the full 270°.
        canvas.drawArc(mRectF, 135, 270 * Math.min(mCurrentValues, mMaxValues) / mMaxValues, false, mProgressPaint);
        // ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the glyphs sit centred on cy.
        canvas.drawText(String.valueOf(Math.round(mCurrentValues)), cx,
                cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
