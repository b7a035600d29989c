/*
 * Binds Layout.singleText: a ConstraintLayout root holding one required text view, found by bind,
 * which throws NullPointerException naming messageText when it is absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class SingleTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView messageText;

    public SingleTextBinding(ConstraintLayout rootView, TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // The parent only supplies layout params here. When attachToParent is true the root is
        // added by hand, so parent must be non-null.
        View root = inflater.inflate(Layout.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SingleTextBinding bind(View rootView) {
        // With one view to find, the id is used directly instead of being tracked through a
        // labeled block.
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.messageText);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(ResourceIds.messageText)));
        }

        // Reached only with messageText present. A root that is not a ConstraintLayout throws
        // ClassCastException here.
        return new SingleTextBinding((ConstraintLayout) rootView, messageText);
    }
}
