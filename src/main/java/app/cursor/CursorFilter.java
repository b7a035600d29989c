/*
 * Adapts android.widget.Filter by handing every step to a CursorFilterClient. The Filter base
 * class calls performFiltering on a worker thread, which runs the client's query and wraps the
 * resulting cursor. It then calls publishResults on the main thread, which installs that cursor
 * through the client.
 */
package app.cursor;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public CursorFilterClient client;

    public interface CursorFilterClient {
        void changeCursor(Cursor cursor);

        CharSequence convertToString(Cursor cursor);

        Cursor getCursor();

        Cursor runQuery(CharSequence charSequence);
    }

    public CursorFilter(CursorFilterClient cursorFilterClient) {
        this.client = cursorFilterClient;
    }

    @Override // android.widget.Filter
    public CharSequence convertResultToString(Object obj) {
        return this.client.convertToString((Cursor) obj);
    }

    @Override // android.widget.Filter
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        // A null cursor from the query becomes an empty result with count 0 and no values.
        Cursor runQuery = this.client.runQuery(charSequence);
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (runQuery != null) {
            filterResults.count = runQuery.getCount();
            filterResults.values = runQuery;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Cursor cursor = this.client.getCursor();
        Object obj = filterResults.values;
        // Null results and a query that returns the cursor already shown leave the adapter
        // untouched.
        if (obj != null && obj != cursor) {
            this.client.changeCursor((Cursor) obj);
        }
    }
}
