package app.chart.api;

import android.graphics.drawable.Drawable;

import entries.ConnectionState;

/**
 * Adds fill settings (flag, alpha, colour, drawable) and a line width on top of the highlight
 * options of BubbleDataSetApi.
 */
public interface CandleDataSetApi<T extends ConnectionState> extends BubbleDataSetApi<T> {

    boolean isFillEnabled();

    int getFillAlpha();

    float getLineWidth();

    int getFillColor();

    Drawable getFillDrawable();
}
