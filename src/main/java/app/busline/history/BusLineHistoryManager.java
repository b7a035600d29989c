/*
 * Keeps at most one history entry per line id by delegating to BusLineHistoryDatabase. save
 * deletes any existing entry before inserting, so a line saved again moves to the front of
 * getAllLines.
 */
package app.busline.history;

import android.content.Context;

import java.util.List;

import app.line2.Line;

public class BusLineHistoryManager {
    public Context context;
    public BusLineHistoryDatabase historyDatabase;

    public BusLineHistoryManager(Context context) {
        this.context = context;
        this.historyDatabase = new BusLineHistoryDatabase(context);
    }

    /**
     * Both branches insert. Deleting first keeps a single row per line and gives it a new, larger
     * _ID.
     */
    public void save(Line line) {
        if (!exists(line)) {
            this.historyDatabase.insertBusLine(line);
        } else {
            remove(line);
            this.historyDatabase.insertBusLine(line);
        }
    }

    public final boolean exists(Line line) {
        return this.historyDatabase.hasBusLine(line);
    }

    public List<Line> getAllLines() {
        return this.historyDatabase.getAllLines();
    }

    public void remove(Line line) {
        if (exists(line)) {
            this.historyDatabase.deleteBusLine(line);
        }
    }
}
