/*
 * Holds typed references to the views of the stop_point_schedule layout, so a screen reads them as
 * fields instead of searching the view tree. inflate builds the tree and passes its root to the
 * private constructor. The constructor looks up each other view once under that root and stores it
 * in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.views.schedules.StopPointDirectionLayout;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;

/**
 * Binding of stop_point_schedule: a line direction's stops (direction header, timetable download,
 * stop search, refreshable list) and the error block shown in place of the list.
 */
public final class StopPointScheduleBinding implements ViewBinding {

    @NonNull public final LinearLayout root;
    @NonNull public final StopPointDirectionLayout layoutStopPointDirection;
    @NonNull public final MaterialButton downloadTimetable;
    @NonNull public final View divider;
    @NonNull public final SearchView searchView;
    @NonNull public final LinearLayout errorContainer;
    @NonNull public final ImageView errorImage;
    @NonNull public final TextView title;
    @NonNull public final MaterialButton refreshButton;
    @NonNull public final SwipeRefreshLayout swipeRefresh;
    @NonNull public final RecyclerView stoplist;

    /**
     * findViewById searches the root and all its descendants and returns the first match, so each
     * id must be unique within this layout for its field to get the intended view.
     */
    private StopPointScheduleBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.layoutStopPointDirection = root.findViewById(R.id.layoutStopPointDirection);
        this.downloadTimetable = root.findViewById(R.id.downloadTimetable);
        this.divider = root.findViewById(R.id.divider);
        this.searchView = root.findViewById(R.id.searchView);
        this.errorContainer = root.findViewById(R.id.errorContainer);
        this.errorImage = root.findViewById(R.id.errorImage);
        this.title = root.findViewById(R.id.title);
        this.refreshButton = root.findViewById(R.id.refreshButton);
        this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
        this.stoplist = root.findViewById(R.id.stoplist);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StopPointScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout's own root rather than the parent, which
        // the cast below needs; parent still supplies the layout params.
        View view = inflater.inflate(R.layout.stop_point_schedule, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // Throws ClassCastException unless the root of stop_point_schedule is a LinearLayout.
        return new StopPointScheduleBinding((LinearLayout) view);
    }
}
