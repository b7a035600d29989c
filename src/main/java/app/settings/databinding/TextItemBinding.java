package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Typed handles for settings_text_item: a settings section title. */
public final class TextItemBinding implements ViewBinding {
    public final TextView root;
    /** The title's text view: the root itself. */
    public final TextView text;

    private TextItemBinding(TextView root) {
        this.root = root;
        this.text = root;
    }

    /** A missing view throws NullPointerException naming its id. */
    public static TextItemBinding bind(View rootView) {
        return new TextItemBinding((TextView) rootView);
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(com.is.android.R.layout.settings_text_item, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
