/*
 * Exposes a settings link row as typed fields. The row has a primary row that holds title and
 * value text, and a secondary frame that holds an icon. inflate builds the row without attaching
 * it, adds it to parent on request, and passes it to bind. bind looks up all five children, throws
 * on the first one absent, and only then casts the root. The fields are final, so a binding always
 * points at the same views.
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

/** Typed handles for settings_link_item: a settings row with a link and an icon button. */
public final class LinkItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout primaryRow;
    public final TextView title;
    public final TextView value;
    /**
     * Typed FrameLayout, so a view with this id of another class fails with ClassCastException in
     * bind.
     */
    public final FrameLayout secondaryRow;
    public final ImageView icon;

    private LinkItemBinding(LinearLayout root, LinearLayout primaryRow, TextView title, TextView value, FrameLayout secondaryRow, ImageView icon) {
        this.root = root;
        this.primaryRow = primaryRow;
        this.title = title;
        this.value = value;
        this.secondaryRow = secondaryRow;
        this.icon = icon;
    }

    /** A missing view throws NullPointerException naming its id. */
    public static LinkItemBinding bind(View rootView) {
        // Checks follow field order: primaryRow, title, value, secondaryRow, icon. If a layout
        // lacks both title and icon, only title is reported. The message carries the resource
        // name, for example "<package>:id/title".
        LinearLayout primaryRow = ViewBindings.findChildViewById(rootView, com.is.android.R.id.primaryRow);
        if (primaryRow == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.primaryRow));
        TextView title = ViewBindings.findChildViewById(rootView, com.is.android.R.id.title);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.title));
        TextView value = ViewBindings.findChildViewById(rootView, com.is.android.R.id.value);
        if (value == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.value));
        FrameLayout secondaryRow = ViewBindings.findChildViewById(rootView, com.is.android.R.id.secondaryRow);
        if (secondaryRow == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.secondaryRow));
        ImageView icon = ViewBindings.findChildViewById(rootView, com.is.android.R.id.icon);
        if (icon == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.icon));
        // The root cast comes after all child checks. So a wrong root type surfaces as
        // ClassCastException only once every child has been found.
        return new LinkItemBinding((LinearLayout) rootView, primaryRow, title, value, secondaryRow, icon);
    }

    public static LinkItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated with attach false so that this row, not the parent, is what gets bound. The
        // optional addView attaches it afterwards.
        View root = inflater.inflate(com.is.android.R.layout.settings_link_item, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
