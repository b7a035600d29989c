/*
 * Draws one vertical segment of a timeline in the colour held by color, with the mode string
 * choosing the look: a dashed line, a half-dashed and half-solid line, a solid line with a thin
 * white centre stripe, or a solid line with a dot at its middle. initialize() turns cellHeight,
 * cellWidth, thickness and screen density into pixel paints, points and paths. onDraw reads only
 * those fields, so setCellHeight and setMode re-run initialize before the next draw. onMeasure
 * asks for twice cellWidth wide and cellHeight tall, both scaled by density.
 */
package com.is.android.components.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import utils.ActivityUtils;

public class ThermometerView extends View
{
    /**
     * These paints persist across draws, and onDraw changes mainPaint's colour, style and path
     * effect on every call.
     */
    public Paint mainPaint, highlightPaint, strokePaint;
    /**
     * Pixel positions on the vertical line x = cellWidth * density; at density 2 with cellHeight
     * 60 they are (32,0), (32,60) and (32,120).
     */
    public Point topPoint, midPoint, bottomPoint;
    public float cellHeight;
    public Path outlinePath;

    public Path prPath;
    /**
     * Dashes are 20 px on and 20 px off with phase 5, and are not scaled by density.
     */
    public DashPathEffect dashEffect;
    public Path walkPath;
    /**
     * A value of -1 makes onDraw draw nothing; as an ARGB int, -1 is also opaque white.
     */
    public int color;
    /**
     * Compared with equals in initialize and onDraw, so it must never be null.
     */
    public String mode;
    public int thickness, cellWidth, strokeBase;
    public int innerColor;

    public float density = 1f;
    // 0 hides the segment above the point, 3 hides the segment below it
    public int lineStyle;

    public ThermometerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Defaults are set before initialize() because it reads all of them.
        cellHeight = 60f;

        thickness = 4;
        cellWidth = 16;
        strokeBase = 2;
        mode = "MODE_NORMAL";

        initialize();
    }

    public final void initialize()
    {
        if(mode.equals("MODE_TIMETABLE"))
        {
            thickness = 6;
        }
        density = ActivityUtils.getDensity(getContext());
        // Stroke width in pixels, e.g. 4 * 2 = 8 at density 2.
        float termoThickness = thickness * density;

        innerColor = getContext().getResources().getColor(android.R.color.white);

        mainPaint = new Paint();
        mainPaint.setStrokeWidth(termoThickness);
        mainPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        // Stroke width is thickness minus 3, so at density 2 the white centre stripe is 2 px
        // inside an 8 px line.
        highlightPaint.setStrokeWidth((thickness - 3) * density);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.WHITE);

        int xPos = Math.round(cellWidth * density);
        topPoint = new Point(xPos, 0);
        bottomPoint = new Point(xPos, Math.round(getHeightCell() * density));
        midPoint = new Point(xPos, Math.round(getHeightCell()
                * density / 2));

        dashEffect = new DashPathEffect(new float[] { 20, 20, }, 5f);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeBase * density);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        // yOff only applies above density 1; at density 2, termoThickness 8 gives bigYOff 8 and
        // yOff 4, so the inner points sit at y 56 and 64 and x 28 and 36.
        float yOff = 0f;
        if (density > 1.0)
        {
            yOff = density * 2f;
        }

        double bigYOff = termoThickness * density / 2.0;

        Point innerPointTop = new Point(xPos, (int) (getHeightCell() * density
                / 2 - bigYOff + yOff));
        Point innerPointBottom = new Point(xPos, (int) (getHeightCell()
                * density / 2 + bigYOff - yOff));

        int yPos = (int) (getHeightCell() * density / 2);
        int xOff = (int) (termoThickness * density / 2.0);
        Point innerPointLeft = new Point((int) (xPos - xOff + yOff), yPos);
        Point innerPointRight = new Point((int) (xPos + xOff - yOff), yPos);

        // The outline runs top to bottom, out to the left point, back to the bottom, then to the
        // right point.
        outlinePath = new Path();
        outlinePath.moveTo(innerPointTop.x, innerPointTop.y);
        outlinePath.lineTo(innerPointBottom.x, innerPointBottom.y);
        outlinePath.lineTo(innerPointLeft.x, innerPointLeft.y);
        outlinePath.lineTo(innerPointBottom.x, innerPointBottom.y);
        outlinePath.lineTo(innerPointRight.x, innerPointRight.y);

        walkPath = new Path();
        walkPath.moveTo(topPoint.x, topPoint.y);
        walkPath.lineTo(bottomPoint.x, bottomPoint.y);

        prPath = new Path();
        prPath.moveTo(midPoint.x, midPoint.y);
        prPath.lineTo(bottomPoint.x, bottomPoint.y);
    }

    public float getHeightCell()
    {
        return cellHeight;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Returns before touching the paint, so this colour leaves the view blank.
        if (this.color == -1)
            return;

        // Colour is reset on each draw because the normal branch leaves mainPaint set to
        // innerColor.
        mainPaint.setColor(this.color);
        if (mode.equals("MODE_WALK"))
        {
            // Each branch sets the path effect and style itself, because the shared paint keeps
            // whatever the previous draw left.
            mainPaint.setPathEffect(dashEffect);
            mainPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(walkPath, mainPaint);
        }
        else if (mode.equals("MODE_PR"))
        {
            mainPaint.setPathEffect(dashEffect);
            mainPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(prPath, mainPaint);

            mainPaint.setPathEffect(null);
            mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine(topPoint.x, topPoint.y, midPoint.x, midPoint.y,
                    mainPaint);
        }
        else if (mode.equals("MODE_FLIGHT"))
        {
            mainPaint.setPathEffect(null);
            mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine(topPoint.x, topPoint.y, bottomPoint.x,
                    bottomPoint.y, mainPaint);

            // The white stripe is drawn over the full-height coloured line, leaving coloured edges
            // on each side.
            highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine(midPoint.x, topPoint.y, midPoint.x,
                    bottomPoint.y, highlightPaint);
        }
        else
        {
            mainPaint.setPathEffect(null);
            mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // Any other lineStyle value draws both halves. This applies only to modes that reach
            // this branch.
            if (this.lineStyle != 0)
            {
                canvas.drawLine(topPoint.x, topPoint.y, midPoint.x,
                        midPoint.y, mainPaint);
            }

            if (this.lineStyle != 3)
            {
                canvas.drawLine(midPoint.x, midPoint.y, bottomPoint.x,
                        bottomPoint.y, mainPaint);
            }

            if (mode.equals("MODE_ROADMAP_CHILD"))
            {
                // At thickness 4 and density 2 the dot radius is round(9.6) = 10 px, and it is
                // solid with no inner fill.
                float pointRadius = thickness * density;
                canvas.drawCircle(midPoint.x, midPoint.y,
                        Math.round(pointRadius * 1.2), mainPaint);

            }
            else if (mode.equals("MODE_NORMAL")
                    || mode.equals("MODE_TIMETABLE"))
            {
                // At thickness 4 and density 2 the outer disc has radius 16 and the white inner
                // disc round(15.2) = 15, leaving a 1 px coloured ring.
                float pointRadius = thickness * density;
                pointRadius *= 2;
                canvas.drawCircle(midPoint.x, midPoint.y,
                        Math.round(pointRadius), mainPaint);

                mainPaint.setColor(innerColor);

                canvas.drawCircle(midPoint.x, midPoint.y,
                        Math.round(thickness * 1.9 * density), mainPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // At density 2 the requested size is 64 by 120 px. UNSPECIFIED keeps it, AT_MOST caps it
        // and EXACTLY replaces it. The drawing itself still uses the fixed points.
        int desiredWidth = Math.round(cellWidth * density * 2);
        int desiredHeight = Math.round(getHeightCell() * density);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = desiredWidth;
        int height = desiredHeight;

        if (widthMode == MeasureSpec.EXACTLY)
        {
            width = widthSize;
        }
        else if (widthMode == MeasureSpec.AT_MOST)
        {
            width = Math.min(desiredWidth, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY)
        {
            height = heightSize;
        }
        else if (heightMode == MeasureSpec.AT_MOST)
        {
            height = Math.min(desiredHeight, heightSize);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Rebuilds the points and paths from the new height.
     */
    public void setCellHeight(float cellHeight)
    {
        this.cellHeight = cellHeight;
        initialize();
    }

    /**
     * Only invalidates, since no geometry depends on colour.
     */
    public void setColor(int color)
    {
        this.color = color;
        this.invalidate();
    }

    /**
     * Re-runs initialize, because the timetable mode changes thickness and with it every derived
     * size.
     */
    public void setMode(String mode)
    {
        this.mode = mode;
        initialize();

        this.invalidate();
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its view.
     */
    public class Point
    {
        public int x;
        public int y;

        public Point(int x, int y)
        {
            this.x = x;
            this.y = y;
        }
        @Override
        public String toString()
        {
            String str = "POINT: [x: " + this.x + " y: " + this.y + "]";
            return str;
        }
    }
}
