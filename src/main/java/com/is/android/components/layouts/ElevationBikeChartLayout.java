/*
 * Draws a route's elevation profile as a static line chart, with distance on the x axis and
 * altitude on the y axis. The constructor inflates the layout and configures the chart once.
 * Callers then pass data with setElevationData and call refresh, which rebuilds the chart data
 * from the points and redraws. The x axis formatter reads the same elevationData field whenever
 * labels are drawn, printing meters or kilometers based on the last point's distance.
 */
package com.is.android.components.layouts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ColorIds;
import app.config3.StringIds;
import app.config3.ViewIds;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import app.resources6.StringIds2;

import app.extra.Elevation;
import elevation.ElevationPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.map.UiHelper;

public class ElevationBikeChartLayout extends RelativeLayout {
    public TextView
        titleView,
        rangeLabel;
    public LineChart
        chart;
    /**
     * Set by setElevationData and dereferenced by both updateChart and the x axis formatter, so it
     * must be set before refresh or any drawing.
     */
    public Elevation
        elevationData;


    public ElevationBikeChartLayout(Context context) {
        super(context);
        initViews();
    }

    /**
     * Disables touch, drag, scaling, grid, description, legend and the right axis, leaving a
     * read-only chart whose left axis shows about four integer labels.
     */
    public final void configureChart() {
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setDescription(null);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // This formatter reads elevationData whenever labels are drawn, so the data must be set
        // by then.
        xAxis.setValueFormatter(new KilometerAxisFormatter());

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setTypeface(Typeface.SANS_SERIF);
        yAxisLeft.setTextColor(Color.BLACK);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setValueFormatter(new IntegerAxisFormatter());
        yAxisLeft.setAxisLineColor(Color.BLACK);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setLabelCount(4, false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);
    }

    public final void initViews() {
        inflate(getContext(), StringIds.layoutElevation, this);
        titleView = (TextView) findViewById(ViewIds.viewTitle);
        chart = (LineChart) findViewById(ViewIds.viewChart);
        rangeLabel = (TextView) findViewById(ViewIds.viewRange);

        // Must run after the lookups above, because it configures the chart view found there.
        configureChart();
    }

    public final void updateChart()
    {
        // The title shows the total distance regardless of how many points exist.
        titleView.setText(UiHelper.formatDistance(elevationData.getTotalDistance()));

        // With at least two points, the last point's distance is taken as the route length, and x
        // label spacing is a tenth of it using integer division: 2350 gives a granularity of 235.
        if (elevationData != null && elevationData.getPoints().size() > 1) {
            int maxDistance = elevationData.getPoints().get(elevationData.getPoints().size() - 1).getDistance();
            chart.getXAxis().setGranularity(maxDistance / 10);

            // Below 1000 the label says meters, which matches the formatter printing raw values.
            // Otherwise it says kilometers.
            if (maxDistance < 1000) {
                rangeLabel.setText(StringIds2.rangeMeters);
            }
            else {
                rangeLabel.setText(StringIds2.rangeKilometers);
            }
        }

        List<Entry> elevationEntries = new ArrayList<>();
        // Each point becomes one chart entry at (distance, altitude).
        for (ElevationPoint point : elevationData.getPoints()) {
            elevationEntries.add(new Entry(point.getDistance(), point.getAltitude()));
        }

        LineDataSet set1;
        set1 = new LineDataSet(elevationEntries, "");
        set1.setDrawCircles(false);
        set1.setLineWidth(2.5f);
        set1.setColor(getContext().getResources().getColor(ColorIds.colorIdA));
        set1.setDrawFilled(false);
        LineData data = new LineData(set1);
        data.setDrawValues(false);

        // Sets the axis top 10 units above the highest elevation, so the peak of the line sits
        // below the chart edge.
        chart.getAxisLeft().setAxisMaximum(elevationData.getMaxElevation() + 10);
        chart.setData(data);
    }

    public void refresh()
    {
        updateChart();
        // Forces a redraw after updateChart has replaced the chart data.
        chart.invalidate();
    }

    public void setElevationData(Elevation data) {
        elevationData = data;
    }

    /**
     * Truncates labels toward zero, so 12.9 is shown as 12.
     */
    public class IntegerAxisFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase yAxis) {
            return "" + (int) value;
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    }

    public class KilometerAxisFormatter implements IAxisValueFormatter {
        public DecimalFormat
            decimalFormat;

        public KilometerAxisFormatter() {
            super();
            // Groups thousands and shows at most one decimal, so 1.5 prints as "1.5" and 12.0
            // prints as "12".
            decimalFormat = new DecimalFormat("###,###,##0.#");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            ArrayList<ElevationPoint>
                data = elevationData.getPoints();

            // An empty point list is formatted as plain meters.
            if (data.isEmpty()) {
                return "" + (int) value;
            }
            // If the last point is under 1000, raw integer meters are printed. Otherwise values
            // are divided by 1000, so 1500 prints as 1.5.
            int maxDistance = data.get(data.size() - 1).getDistance();

            if (maxDistance < 1000) {
                return "" + (int) value;
            } else {
                float kilo = value / 1000;

                return decimalFormat.format(kilo);
            }
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    }
}
