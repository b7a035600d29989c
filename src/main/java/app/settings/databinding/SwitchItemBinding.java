/*
 * Exposes a switchable settings row. A FrameLayout root wraps a ConstraintLayout container that
 * holds an icon, a title, a value text and a material switch. inflate builds the row, adds it to
 * parent only on request, and passes it to bind. bind looks up the five children in field order,
 * throws on the first one absent, and then casts the root to FrameLayout.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Typed handles for settings_switch_item: a settings row that a tap switches. */
public final class SwitchItemBinding implements ViewBinding {
    public final FrameLayout root;
    /**
     * The container is distinct from the root. Settings applied to it, such as a click listener,
     * act on the inner layout rather than the outer frame.
     */
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView title;
    public final TextView value;
    /**
     * The binding keeps only the view. The checked state and any change listener are left to the
     * caller.
     */
    public final SwitchMaterial switchValue;

    private SwitchItemBinding(FrameLayout root, ConstraintLayout container, ImageView icon, TextView title, TextView value, SwitchMaterial switchValue) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.switchValue = switchValue;
    }

    /** A missing view throws NullPointerException naming its id. */
    public static SwitchItemBinding bind(View rootView) {
        // Checks run container, icon, title, value, switchValue. A layout missing both icon and
        // switchValue reports icon only.
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, com.is.android.R.id.container);
        if (container == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.container));
        ImageView icon = ViewBindings.findChildViewById(rootView, com.is.android.R.id.icon);
        if (icon == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.icon));
        TextView title = ViewBindings.findChildViewById(rootView, com.is.android.R.id.title);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.title));
        TextView value = ViewBindings.findChildViewById(rootView, com.is.android.R.id.value);
        if (value == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.value));
        SwitchMaterial switchValue = ViewBindings.findChildViewById(rootView, com.is.android.R.id.switchValue);
        if (switchValue == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.switchValue));
        // The root is cast to FrameLayout only after every child is found.
        return new SwitchItemBinding((FrameLayout) rootView, container, icon, title, value, switchValue);
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing parent with attach false still gives the row parent-based layout params. Adding
        // it by hand keeps the returned view the row itself.
        View root = inflater.inflate(com.is.android.R.layout.settings_switch_item, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
