/*
 * Wraps a layout whose root is itself a TextView. inflate builds it from DrawableIds.text and bind
 * casts the root, so root and text are the same view and no child lookup happens.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources6.DrawableIds;
import androidx.viewbinding.ViewBinding;

/**
 * Binding minimal pour afficher un TextView simple.
 */
public final class TextBinding implements ViewBinding {
    public final TextView root;
    public final TextView text;

    public TextBinding(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static TextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DrawableIds.text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TextBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView; a root that is not a
        // TextView fails in the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) view;
        return new TextBinding(textView, textView);
    }
}
