/*
 * DataSetApi with entries fixed to RadarValue, adding no methods.
 */
package app.chart.api;

import entries.RadarValue;

public interface RadarDataSetApi extends DataSetApi<RadarValue> {
}
