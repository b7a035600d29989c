/*
 * Widest data set contract here, fixed to ConnectionState entries. It adds circle, hole, dash,
 * curve and variant settings and an AreaFormatter to CandleDataSetApi.
 */
package app.chart.api;

import android.graphics.DashPathEffect;

import entries.ConnectionState;
import entries.GetCardIdUseCase;
import formatting.AreaFormatter;

public interface PieDataSetApi extends CandleDataSetApi<ConnectionState> {

    @Deprecated
    boolean isStepped();

    int getCircleColorCount();

    AreaFormatter getAreaFormatter();

    DashPathEffect getLineDashEffect();

    float getCircleRadius();

    int getCircleColor(int index);

    GetCardIdUseCase.Variant getVariant();

    boolean isLineDashed();

    float getCircleHoleRadius();

    boolean isCircleHoleShown();

    boolean isCirclesShown();

    int getCircleHoleColor();

    float getCurveIntensity();
}
