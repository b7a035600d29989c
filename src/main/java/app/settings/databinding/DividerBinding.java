package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

/** Typed handles for settings_divider: a line between settings rows. */
public final class DividerBinding implements ViewBinding {
    public final View root;

    private DividerBinding(View root) {
        this.root = root;
    }

    /** A missing view throws NullPointerException naming its id. */
    public static DividerBinding bind(View rootView) {
        return new DividerBinding((View) rootView);
    }

    public static DividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(com.is.android.R.layout.settings_divider, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
