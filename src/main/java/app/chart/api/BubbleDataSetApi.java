package app.chart.api;

import android.graphics.DashPathEffect;

import entries.ConnectionState;

/**
 * Extends BarLineDataSetApi with highlight line settings: the line's width, its dash effect, and
 * whether vertical and horizontal lines are shown.
 */
public interface BubbleDataSetApi<T extends ConnectionState> extends BarLineDataSetApi<T> {

    float getHighlightLineWidth();

    boolean isVerticalHighlightShown();

    DashPathEffect getHighlightDashEffect();

    boolean isHorizontalHighlightShown();

}
