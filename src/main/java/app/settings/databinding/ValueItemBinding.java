/*
 * Wraps an inflated settings row, a LinearLayout holding a title and a value TextView, in typed
 * fields. inflate builds the row from its layout, optionally adds it to the parent, then hands it
 * to bind, which finds both children by id and stops at the first one missing.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Typed handles for settings_value_item: a settings row with its value. */
public final class ValueItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView value;

    private ValueItemBinding(LinearLayout root, TextView title, TextView value) {
        this.root = root;
        this.title = title;
        this.value = value;
    }

    /** A missing view throws NullPointerException naming its id. */
    public static ValueItemBinding bind(View rootView) {
        // The search runs among rootView's children, not rootView itself; a null means the layout
        // lacks this id, and the message gives the id's resource name.
        TextView title = ViewBindings.findChildViewById(rootView, com.is.android.R.id.title);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.title));
        TextView value = ViewBindings.findChildViewById(rootView, com.is.android.R.id.value);
        if (value == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.value));
        // The cast throws ClassCastException when the root is not a LinearLayout, so bind fits
        // only rows whose root is one.
        return new ValueItemBinding((LinearLayout) rootView, title, value);
    }

    public static ValueItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false and adding the view afterwards still sizes the row
        // against parent; with attach true, parent must not be null.
        View root = inflater.inflate(com.is.android.R.layout.settings_value_item, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
