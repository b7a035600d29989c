/*
 * Declares what a chart data set exposes for an entry type T that must extend ConnectionState. It
 * covers lookup of entries by x alone, by x and y, by index or closest in a given direction, and
 * the x and y bounds. It also covers per-index and list colours, plus value text, caption shape,
 * typeface and formatter settings. Every other chart interface here builds on it, either directly
 * or through BarLineDataSetApi, and narrows T.
 */
package app.chart.api;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

import entries.ConnectionState;
import entries.EntryCollection;
import formatting.StartActivityForResultContract;
import parts.Caption;
import parts.ChartAxis;

public interface DataSetApi<T extends ConnectionState> {

    List<T> findEntries(float x);

    T findClosestEntry(float x, float y, EntryCollection.Direction direction);

    StartActivityForResultContract getFormatter();

    boolean isValuesShown();

    void setFormatter(StartActivityForResultContract formatter);

    boolean isVisible();

    boolean isHighlightable();

    ChartAxis.Side getAxisSide();

    void setValuesShown(boolean shown);

    float getShapeLineWidth();

    DashPathEffect getShapeDashEffect();

    T findEntry(float x, float y);

    float getValueTextSize();

    float getMaxY();

    int getValueTextColorAt(int index);

    float getShapeSize();

    int getColor();

    String getLabel();

    float getMinY();

    boolean isIconsShown();

    int getEntryCount();

    Caption.Shape getCaptionShape();

    float getMinX();

    T getEntryAt(int index);

    int indexOf(T entry);

    float getMaxX();

    Typeface getTypeface();

    /**
     * The single-colour getColor sits beside this indexed lookup and the whole list from
     * getColors, so an implementation may answer either way.
     */
    int getColorAt(int index);

    List<Integer> getColors();

    void updateRange(float from, float to);
}
