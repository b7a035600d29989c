package app.linedetail;

import app.line2.Line;

import com.calberio.instantbase.model.stop.StopArea;

/**
 * Callback appelé quand un StopArea a été sélectionné
 */
public interface StopSelectionListener {

    /**
     * Receives the line the stop was picked from together with the chosen stop area.
     */
    void onStopSelected(Line lineContext, StopArea stopArea);

}
