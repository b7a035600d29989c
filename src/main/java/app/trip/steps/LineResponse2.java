package app.trip.steps;

import android.graphics.Color;

import app.disruption2.Alert;
import app.line2.Line;
import app.util.HtmlUtilsKt;

import java.util.List;

/**
 * A step ridden on one line: the line, its disruptions and its rank, the colour int that the map
 * draws the step's markers in.
 */
public interface LineResponse2 {

    Line getLine();

    List<Alert> getDisruptions();

    int getRank();

    final class Ranking {
        private Ranking() {
        }

        /** The line's colour ("ff0000" or "#ff0000"); black when the step has no line or no readable colour. */
        public static int rank(LineResponse2 step) {
            Line line = step.getLine();
            return HtmlUtilsKt.parseColorOrDefault(line != null ? line.getColor() : null, Color.BLACK);
        }
    }
}
