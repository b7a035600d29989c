/*
 * Binds a ConstraintLayout summary row made of three text views. inflate creates the row from
 * StringIds.itemSummary, and bind resolves the children in a fixed order. The first child that is
 * missing throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.config3.StringIds;
import app.config3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSummaryBinding implements ViewBinding {

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView label;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView value;

    public ItemSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label, @NonNull TextView value, @NonNull TextView caption) {
        this.root = rootView;
        this.label = label;
        this.value = value;
        this.caption = caption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.itemSummary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSummaryBinding bind(@NonNull View rootView) {
        int i;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.title);
        if (textView != null) {
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.subtitle);
            if (textView2 != null) {
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.secondaryText);
                if (textView3 != null) {
                    return new ItemSummaryBinding((ConstraintLayout) rootView, textView, textView2, textView3);
                }
                i = ViewIds.secondaryText;
            } else {
                i = ViewIds.subtitle;
            }
        } else {
            i = ViewIds.title;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
