/*
 * Wraps the sav_line_layout view tree and exposes its root plus three child views found by id.
 * inflate creates the tree and hands it to bind. bind looks up each required child and builds the
 * instance only when all three are present; otherwise it throws with the name of the first missing
 * id.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

public final class SavLineLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull

    public final AppCompatImageView btnNext;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView title;

    private SavLineLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnNext, @NonNull View divider,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.divider = divider;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SavLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SavLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to produce layout parameters, and the view is added below only
        // when asked. A true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.sav_line_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SavLineLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the labeled block keeps id at the lookup that failed. For example, a missing
        // divider leaves id at R.id.divider, and the code after the block turns it into a resource
        // name for the message.
        missingId: {
            id = R.id.btn_next;
            AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SavLineLayoutBinding((ConstraintLayout) rootView, btnNext, divider, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
