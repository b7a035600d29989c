/*
 * Adds a highlight colour to DataSetApi while keeping T bound to ConnectionState.
 */
package app.chart.api;

import entries.ConnectionState;

public interface BarLineDataSetApi<T extends ConnectionState> extends DataSetApi<T> {

    int getHighlightColor();

}
