/*
 * Exposes a settings row that holds both a detail area and a switch. A LinearLayout root holds a
 * row with icon, title and value text, and a separate toggleRow frame around a material switch.
 * inflate creates the layout, attaches it to parent only when asked, and calls bind. bind finds
 * all six children, throws on the first one absent, and casts the root to LinearLayout. Every
 * field is final and set once, in the constructor.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Typed handles for settings_switch_value_item: a settings row with a switch, whose text opens more and whose switch toggles. */
public final class SwitchValueItemBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * row and toggleRow are separate containers, so each can carry its own click listener and the
     * text part and the switch part respond apart.
     */
    public final LinearLayout row;
    public final ImageView icon;
    public final TextView title;
    public final TextView value;
    public final FrameLayout toggleRow;
    /**
     * Only the view is held. The checked state and change listeners are the caller's to set.
     */
    public final SwitchMaterial switchValue;

    private SwitchValueItemBinding(LinearLayout root, LinearLayout row, ImageView icon, TextView title, TextView value, FrameLayout toggleRow, SwitchMaterial switchValue) {
        this.root = root;
        this.row = row;
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.toggleRow = toggleRow;
        this.switchValue = switchValue;
    }

    /** A missing view throws NullPointerException naming its id. */
    public static SwitchValueItemBinding bind(View rootView) {
        // Order is row, icon, title, value, toggleRow, switchValue. If value and switchValue are
        // both absent, the exception names value.
        LinearLayout row = ViewBindings.findChildViewById(rootView, com.is.android.R.id.row);
        if (row == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.row));
        ImageView icon = ViewBindings.findChildViewById(rootView, com.is.android.R.id.icon);
        if (icon == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.icon));
        TextView title = ViewBindings.findChildViewById(rootView, com.is.android.R.id.title);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.title));
        TextView value = ViewBindings.findChildViewById(rootView, com.is.android.R.id.value);
        if (value == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.value));
        FrameLayout toggleRow = ViewBindings.findChildViewById(rootView, com.is.android.R.id.toggleRow);
        if (toggleRow == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.toggleRow));
        SwitchMaterial switchValue = ViewBindings.findChildViewById(rootView, com.is.android.R.id.switchValue);
        if (switchValue == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.switchValue));
        // The root cast runs after all six lookups. A non-LinearLayout root then fails with
        // ClassCastException, not the NullPointerException above.
        return new SwitchValueItemBinding((LinearLayout) rootView, row, icon, title, value, toggleRow, switchValue);
    }

    public static SwitchValueItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated unattached so that the returned and bound view is this row, not the parent.
        // With attach true, parent must be non-null for addView.
        View root = inflater.inflate(com.is.android.R.layout.settings_switch_value_item, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
