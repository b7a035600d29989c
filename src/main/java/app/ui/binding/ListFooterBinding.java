/*
 * Binds a ConstraintLayout section made of a title, a button and a RecyclerView. inflate builds it
 * from StringIds.listFooter, and bind looks up the three children under the root. The first child
 * that is absent ends binding with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListFooterBinding implements ViewBinding {

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    public ListFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull MaterialButton actionButton, @NonNull RecyclerView list) {
        this.root = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.listFooter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListFooterBinding bind(@NonNull View rootView) {
        int i;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.label);
        if (textView != null) {
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ViewIds.sectionButton);
            if (materialButton != null) {
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.recyclerView);
                if (recyclerView != null) {
                    return new ListFooterBinding((ConstraintLayout) rootView, textView, materialButton, recyclerView);
                }
                i = ViewIds.recyclerView;
            } else {
                i = ViewIds.sectionButton;
            }
        } else {
            i = ViewIds.label;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
