/*
 * Binds a ConstraintLayout-rooted layout with two text views; the tree is inflated from
 * LayoutIds.twoText and checked by `bind`. The root is stored as both `rootView` and `container`,
 * and a missing text view ends binding with an exception naming its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.maas.booking.LayoutIds;
import app.maas.booking.ViewIds;

public final class TwoTextBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView firstText;
    /**
     * Same object as rootView, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView secondText;
    public TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText, @NonNull ConstraintLayout container, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.container = container;
        this.secondText = secondText;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static TwoTextBinding bind(@NonNull final View view) {
        int id = ViewIds.twoTextFirst;
        final TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // The cast runs after the first text is found but before the second is sought. With a
            // root that is not a ConstraintLayout, a missing first text gives
            // NullPointerException, and any other case throws ClassCastException here.
            final ConstraintLayout constraintLayout = (ConstraintLayout)view;
            id = ViewIds.twoTextSecond;
            final TextView textView2 = ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                return new TwoTextBinding(constraintLayout, textView, constraintLayout, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @NonNull
    public static TwoTextBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(LayoutIds.twoText, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
