/*
 * Gives typed access to the views of the linear_row layout: a LinearLayout root with a title,
 * icon, subtitle, MaterialButton, caption, divider and spacer. inflate creates the view and passes
 * it to bind. bind resolves seven children in a fixed order, either returning a binding with every
 * field set or throwing with the missing id. The root is stored as both rootView and container.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.IdRes;
import res.LayoutRes;

public final class LinearRowBinding
implements ViewBinding {
    public final MaterialButton actionButton;
    public final TextView caption;
    public final LinearLayout container;
    public final View divider;
    public final ImageView icon;
    public final LinearLayout rootView;
    public final View spacer;
    public final TextView subtitle;
    public final TextView title;

    /**
     * The root is expected first and again as the sixth argument, matching how bind passes it for
     * container.
     */
    public LinearRowBinding(LinearLayout linearLayout, TextView textView, ImageView imageView, TextView textView2, MaterialButton materialButton, LinearLayout linearLayout2, TextView textView3, View view, View view2) {
        this.rootView = linearLayout;
        this.title = textView;
        this.icon = imageView;
        this.subtitle = textView2;
        this.actionButton = materialButton;
        this.container = linearLayout2;
        this.caption = textView3;
        this.divider = view;
        this.spacer = view2;
    }

    /**
     * Each of the seven lookups runs only if the previous one succeeded. n always names the lookup
     * in progress, so a missing caption yields a message naming linear_row_caption.
     */
    public static LinearRowBinding bind(View view) {
        int n = IdRes.linear_row_title;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
        if (textView != null) {
            n = IdRes.linear_row_icon;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, n);
            if (imageView != null) {
                n = IdRes.linear_row_subtitle;
                TextView textView2 = (TextView)ViewBindings.findChildViewById(view, n);
                if (textView2 != null) {
                    n = IdRes.linear_row_button;
                    MaterialButton materialButton = (MaterialButton)ViewBindings.findChildViewById(view, n);
                    if (materialButton != null) {
                        // The root is cast to LinearLayout only after the button is found. If any
                        // of the first four children is missing, the missing-view exception is
                        // thrown before the root type is checked.
                        LinearLayout linearLayout = (LinearLayout)view;
                        n = IdRes.linear_row_caption;
                        TextView textView3 = (TextView)ViewBindings.findChildViewById(view, n);
                        if (textView3 != null) {
                            n = IdRes.linear_row_divider;
                            // The divider and spacer are typed as plain Views, so any view class
                            // with these ids passes the lookup.
                            View divider = ViewBindings.findChildViewById(view, n);
                            if (divider != null) {
                                n = IdRes.linear_row_spacer;
                                View spacer = ViewBindings.findChildViewById(view, n);
                                if (spacer != null) {
                                    return new LinearRowBinding(linearLayout, textView, imageView, textView2, materialButton, linearLayout, textView3, divider, spacer);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    public static LinearRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // Inflated against the parent without attaching. When bl is true the view is added
        // explicitly, and a null viewGroup throws.
        View view = layoutInflater.inflate(LayoutRes.linear_row, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return LinearRowBinding.bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
