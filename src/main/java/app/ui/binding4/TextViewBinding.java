/*
 * Wraps a layout whose root is itself a TextView, so there are no children to look up. bind only
 * checks the root for null and casts it.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
    public final TextView root;

    public TextViewBinding(TextView root) {
        this.root = root;
    }

    public static TextViewBinding bind(View rootView) {
        // Casting null to TextView succeeds, so without this check bind would return a holder
        // whose root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TextViewBinding((TextView) rootView);
    }

    public static TextViewBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent,
                                         boolean attach) {
        View root = inflater.inflate(resources.LayoutRes.text_view, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
