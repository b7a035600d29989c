package app.chart.api;

import rt.b_2;

public interface BarDataSetApi extends BarLineDataSetApi<b_2> {

    float getBorderWidth();

    int getStartColor();

    int getEndColor();

    boolean isGradientEnabled();

    String[] getStackLabels();

    int getStackSize();

    int getStackedEntryCount();

}
