/*
 * Wraps the sav_line_view_more layout and exposes only its root ConstraintLayout, with no child
 * views. inflate builds the tree, and bind casts its root into a new instance.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.billetique.nfc.R;

public final class SavLineViewMoreBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private SavLineViewMoreBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SavLineViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SavLineViewMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters only. The view joins the parent only when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.sav_line_view_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SavLineViewMoreBinding bind(@NonNull View rootView) {
        // A null view throws with the parameter name; a root of another type throws
        // ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SavLineViewMoreBinding((ConstraintLayout) rootView);
    }
}
