/*
 * Keeps a dial's speed, clamped to zero and the maximum, and its section colours, and draws an arc
 * coloured by the share of the maximum reached.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for speedviewlib (not served here): a dial that keeps its speed (0 to the maximum) and
 * the colours of its low, medium and high sections, and draws them as an arc with the speed.
 */
public class PointerSpeedometer extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float speed, maxSpeed = 100;
    private int lowSpeedColor = Color.GREEN, mediumSpeedColor = Color.YELLOW, highSpeedColor = Color.RED;
    private boolean unitUnderSpeedText, withTremble = true;

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeedAt(float speed) {
        this.speed = Math.max(0, Math.min(maxSpeed, speed));
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        setSpeedAt(speed);
    }

    public void setLowSpeedColor(int color) {
        lowSpeedColor = color;
        invalidate();
    }

    public int getLowSpeedColor() {
        return lowSpeedColor;
    }

    public void setMediumSpeedColor(int color) {
        mediumSpeedColor = color;
        invalidate();
    }

    public void setHighSpeedColor(int color) {
        highSpeedColor = color;
        invalidate();
    }

    public void setUnitUnderSpeedText(boolean unitUnderSpeedText) {
        this.unitUnderSpeedText = unitUnderSpeedText;
    }

    /**
     * withTremble is stored but never read, so the speed never wavers, unlike speedviewlib, where
     * tremble shakes the needle.
     */
    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        arc.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, 135, 270, false, paint);
        float part = speed / maxSpeed;
        paint.setColor(part <= .6f ? lowSpeedColor : part <= .875f ? mediumSpeedColor : highSpeedColor);
        canvas.drawArc(arc, 135, 270 * part, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 6f);
        String text = String.format(java.util.Locale.US, "%.0f", speed);
        canvas.drawText(unitUnderSpeedText ? text : text + " km/h", getWidth() / 2f, getHeight() / 2f, paint);
        if (unitUnderSpeedText) {
            canvas.drawText("km/h", getWidth() / 2f, getHeight() * .7f, paint);
        }
    }
}
