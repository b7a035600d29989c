package com.is.android.views.schedules.stops;

import android.content.Context;
import android.util.AttributeSet;

import app.line2.Line;

import com.calberio.instantbase.model.stop.StopArea;
import com.is.android.components.drawable.line.LineIconView;

import org.apmem.tools.layouts.FlowLayout;

/**
 * The connections of a stop area in a line's stop list: one line badge for each other line that
 * serves the stop area.
 */
public class ConnectedLinesFlowLayout extends FlowLayout {

    public ConnectedLinesFlowLayout(Context context) {
        super(context);
    }

    public ConnectedLinesFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a badge for each line of the stop area whose id is not lineCode (the line the list
     * belongs to).
     */
    public void addLines(String lineCode, StopArea stopArea) {
        for (Line line : stopArea.lines) {
            if (line == null || line.getId() == null || line.getId().equals(lineCode)) {
                continue;
            }
            LineIconView icon = new LineIconView(getContext());
            icon.setItem(line);
            addView(icon);
        }
    }
}
