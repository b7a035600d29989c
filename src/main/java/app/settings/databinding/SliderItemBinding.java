/*
 * Exposes a settings slider row as typed fields: a title, a SeekBar and a text for its value.
 * inflate builds the row, attaches it only if asked, and hands it to bind. bind finds the three
 * children in order and throws on the first one absent.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Typed handles for settings_slider_item: a settings row with a slider and its value. */
public final class SliderItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    /**
     * The binding sets no range or progress, so min, max and the starting value come from the
     * layout or the caller.
     */
    public final SeekBar seekBar;
    /**
     * Nothing here links this text to seekBar. The caller must rewrite it whenever the progress
     * changes.
     */
    public final TextView valueText;

    private SliderItemBinding(LinearLayout root, TextView title, SeekBar seekBar, TextView valueText) {
        this.root = root;
        this.title = title;
        this.seekBar = seekBar;
        this.valueText = valueText;
    }

    /** A missing view throws NullPointerException naming its id. */
    public static SliderItemBinding bind(View rootView) {
        // Order is title, seekBar, valueText. If only valueText is absent, both earlier lookups
        // succeed before the exception.
        TextView title = ViewBindings.findChildViewById(rootView, com.is.android.R.id.title);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.title));
        SeekBar seekBar = ViewBindings.findChildViewById(rootView, com.is.android.R.id.seekBar);
        if (seekBar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.seekBar));
        TextView valueText = ViewBindings.findChildViewById(rootView, com.is.android.R.id.valueText);
        if (valueText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.is.android.R.id.valueText));
        // Root cast to LinearLayout; any other root type fails with ClassCastException.
        return new SliderItemBinding((LinearLayout) rootView, title, seekBar, valueText);
    }

    public static SliderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated unattached so that the row itself is returned and bound. With attach true,
        // parent must not be null.
        View root = inflater.inflate(com.is.android.R.layout.settings_slider_item, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
