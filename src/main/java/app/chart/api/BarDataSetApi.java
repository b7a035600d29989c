/*
 * Bar data set contract over BarEntry that adds border width, start and end colours, a gradient
 * flag and stack labels and counts to BarLineDataSetApi.
 */
package app.chart.api;

import com.github.mikephil.charting.data.BarEntry;

public interface BarDataSetApi extends BarLineDataSetApi<BarEntry> {

    float getBorderWidth();

    int getStartColor();

    int getEndColor();

    boolean isGradientEnabled();

    String[] getStackLabels();

    int getStackSize();

    int getStackedEntryCount();

}
