/*
 * Gives typed access to the views of the button_row layout, a ConstraintLayout root holding an
 * action ImageButton, an icon and two TextViews. Callers either call inflate, which builds the
 * view and passes it on to bind, or hand an already inflated view straight to bind. bind either
 * returns a binding whose fields are all non-null or throws.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

public final class ButtonRowBinding
implements ViewBinding {
    public final ImageButton actionButton;
    public final ImageView icon;
    public final ConstraintLayout rootView;
    public final TextView subtitle;
    public final TextView title;

    public ButtonRowBinding(ConstraintLayout constraintLayout, ImageButton imageButton, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.actionButton = imageButton;
        this.icon = imageView;
        this.title = textView;
        this.subtitle = textView2;
    }

    /**
     * Each lookup is nested inside the success of the one before, so the binding is built only
     * when all four children exist. n is set before each lookup, so the exception names the first
     * missing view: with no icon, n is row_icon. A root that is not a ConstraintLayout throws
     * ClassCastException at the cast.
     */
    public static ButtonRowBinding bind(View view) {
        int n = IdRes.row_action_button;
        ImageButton imageButton = (ImageButton)ViewBindings.findChildViewById(view, n);
        if (imageButton != null) {
            n = IdRes.row_icon;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, n);
            if (imageView != null) {
                n = IdRes.row_title;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
                if (textView != null) {
                    n = IdRes.row_subtitle;
                    TextView textView2 = (TextView)ViewBindings.findChildViewById(view, n);
                    if (textView2 != null) {
                        return new ButtonRowBinding((ConstraintLayout)view, imageButton, imageView, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    /**
     * The parent is passed with attachToRoot false so it can supply layout params without adding
     * the view. The view is added only when bl is true, and a null viewGroup then throws.
     */
    public static ButtonRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        View view = layoutInflater.inflate(LayoutRes.button_row, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return ButtonRowBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
