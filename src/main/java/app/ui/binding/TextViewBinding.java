/*
 * Wraps a layout whose root is itself a TextView and exposes that one view as both root and text.
 * Two inflate overloads lead to bind, which only null-checks and casts the view and does no child
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;


public final class TextViewBinding implements ViewBinding {
    /**
     * root and text always refer to the same TextView when built by bind.
     */
    public final TextView root;
    public final TextView text;

    public TextViewBinding(final TextView root, final TextView text) {
        super();
        this.root = root;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return this.root;
    }

    /**
     * A null view throws a NullPointerException with the message rootView. A view that is not a
     * TextView throws ClassCastException at the cast.
     */
    public static TextViewBinding bind(final View view) {
        if (view != null) {
            final TextView textView = (TextView)view;
            return new TextViewBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * Passes no parent and false, so the root gets no parent layout params and addView is never
     * reached.
     */
    public static TextViewBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When b is true, viewGroup must be non-null, and it receives the view before bind runs.
     */
    public static TextViewBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.textViewLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
