/*
 * Wraps the sav_line_subcategory layout, whose root is itself the title text view, so rootView and
 * title hold the same object. inflate builds the view and passes it to bind, which casts it and
 * creates the instance.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.is.android.billetique.nfc.R;

public final class SavLineSubcategoryBinding implements ViewBinding {

    @NonNull
    private final AppCompatTextView rootView;

    @NonNull

    public final AppCompatTextView title;

    private SavLineSubcategoryBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SavLineSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SavLineSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. The view is added to it only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.sav_line_subcategory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SavLineSubcategoryBinding bind(@NonNull View rootView) {
        // Rejects a null view with an exception naming the parameter; a root that is not an
        // AppCompatTextView fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView title = (AppCompatTextView) rootView;

        return new SavLineSubcategoryBinding((AppCompatTextView) rootView, title);
    }
}
