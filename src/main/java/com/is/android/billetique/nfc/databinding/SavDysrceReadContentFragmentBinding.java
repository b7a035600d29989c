/*
 * Wraps the read-content layout, whose root is a ConstraintLayout. Binding looks up the read_card
 * child and wraps it in its own nested binding, so callers reach both through one object. Both
 * inflate overloads end in bind, which also works on a view inflated elsewhere.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class SavDysrceReadContentFragmentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ReadCardViewBinding readCard;

    private SavDysrceReadContentFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ReadCardViewBinding readCard) {
        this.rootView = rootView;
        this.readCard = readCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SavDysrceReadContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SavDysrceReadContentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new layout root rather than the parent, so
        // bind receives the ConstraintLayout. Attaching is then done by hand, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.sav_dysrce_read_content_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SavDysrceReadContentFragmentBinding bind(@NonNull View rootView) {
        View readCard = ViewBindings.findChildViewById(rootView, R.id.read_card);
        if (readCard == null) {
            // A layout without read_card fails here with the resource name in the message, not
            // later with a bare null.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.read_card)));
        }
        ReadCardViewBinding binding_readCard = ReadCardViewBinding.bind(readCard);

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return new SavDysrceReadContentFragmentBinding((ConstraintLayout) rootView, binding_readCard);
    }
}
