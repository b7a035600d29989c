/*
 * Base for cursor adapters whose rows come from one layout resource. The constructor stores the
 * layout for both normal and drop-down rows. The two new-view methods inflate it, and binding the
 * cursor data is left to subclasses.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatingCursorAdapter extends CursorAdapterBase {
    public int dropDownLayoutId;
    public LayoutInflater inflater;
    public int layoutId;

    @Deprecated
    public InflatingCursorAdapter(Context context, int layout, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.layoutId = layout;
        this.dropDownLayoutId = layout;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override // app.cursor.CursorAdapterBase
    public View newDropDownView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Passing false for attachToRoot uses the parent only for layout parameters, because the
        // list attaches the row itself.
        return this.inflater.inflate(this.dropDownLayoutId, viewGroup, false);
    }

    @Override // app.cursor.CursorAdapterBase
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return this.inflater.inflate(this.layoutId, viewGroup, false);
    }
}
