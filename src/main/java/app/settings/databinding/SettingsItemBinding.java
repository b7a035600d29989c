/*
 * Wraps one selectable button of a settings group: an icon, a title and a marker view. bind looks
 * up the three children, throws on the first one absent, and casts the root to LinearLayout.
 * inflate creates the layout, optionally adds it to parent, and delegates to bind.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Typed handles for settings_checkable_item: a round button of a settings group, marked when chosen. */
public final class SettingsItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView settingsIcon;
    public final TextView settingsTitle;
    /**
     * Typed as plain View, so a view of any class with this id passes bind. Only View members,
     * such as visibility, are available on it.
     */
    public final View settingsActive;

    private SettingsItemBinding(LinearLayout root, ImageView settingsIcon, TextView settingsTitle, View settingsActive) {
        this.root = root;
        this.settingsIcon = settingsIcon;
        this.settingsTitle = settingsTitle;
        this.settingsActive = settingsActive;
    }

    /** A missing view throws NullPointerException naming its id. */
    public static SettingsItemBinding bind(View rootView) {
        // Checked in the order icon, title, marker. With title and marker both absent, the
        // exception names settingsTitle.
        ImageView settingsIcon = ViewBindings.findChildViewById(rootView, com.is.android.R.id.settingsIcon);
        if (settingsIcon == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.settingsIcon));
        TextView settingsTitle = ViewBindings.findChildViewById(rootView, com.is.android.R.id.settingsTitle);
        if (settingsTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.settingsTitle));
        View settingsActive = ViewBindings.findChildViewById(rootView, com.is.android.R.id.settingsActive);
        if (settingsActive == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.settingsActive));
        // The root cast comes last. A root that is not a LinearLayout fails with
        // ClassCastException after the child checks.
        return new SettingsItemBinding((LinearLayout) rootView, settingsIcon, settingsTitle, settingsActive);
    }

    public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The layout is settings_checkable_item, which does not follow this class's name.
        View root = inflater.inflate(com.is.android.R.layout.settings_checkable_item, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
