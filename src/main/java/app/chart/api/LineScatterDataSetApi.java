package app.chart.api;

import entries.ConnectionState;

/**
 * Fixes T to ConnectionState and adds centre and border colours to BubbleDataSetApi.
 */
public interface LineScatterDataSetApi extends BubbleDataSetApi<ConnectionState> {

    int getCenterColor();

    int getBorderColor();

}
