/*
 * Binds a ConstraintLayout header that has three text views. inflate builds the layout from
 * StringIds.header, and bind resolves the title, subtitle and secondary text under its root. The
 * first view that cannot be found stops the binding with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView actionText) {
        this.root = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        int i;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.title);
        if (textView != null) {
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.subtitle);
            if (textView2 != null) {
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.secondaryText);
                if (textView3 != null) {
                    return new HeaderBinding((ConstraintLayout) rootView, textView, textView2, textView3);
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
