/*
 * Binds a product row built on a ConstraintLayout. It has two images, two title texts, a barrier
 * and a footer text. inflate builds the row from StringIds.productItem. bind checks six child ids
 * in a fixed order and stops at the first that is missing, naming it in a NullPointerException.
 * The root is stored twice, once as root and once as content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductItemBinding implements ViewBinding {

    @NonNull
    public final Barrier barrier;

    /**
     * Holds the same object as root, because bind passes the cast root view for both parameters.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public ProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Barrier barrier, @NonNull ConstraintLayout content, @NonNull TextView footerText) {
        this.root = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.barrier = barrier;
        this.content = content;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.productItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductItemBinding bind(@NonNull View rootView) {
        int i;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.startImage);
        if (imageView != null) {
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.endImage);
            if (imageView2 != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.heading);
                if (textView != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.title);
                    if (textView2 != null) {
                        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, ViewIds.barrier);
                        if (barrier != null) {
                            // The root is cast before the last lookup. A root that is not a
                            // ConstraintLayout therefore throws ClassCastException even when only
                            // secondaryText would be missing.
                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.secondaryText);
                            if (textView3 != null) {
                                // The same constraintLayout reference is passed as both rootView
                                // and content.
                                return new ProductItemBinding(constraintLayout, imageView, imageView2, textView, textView2, barrier, constraintLayout, textView3);
                            }
                            i = ViewIds.secondaryText;
                        } else {
                            i = ViewIds.barrier;
                        }
                    } else {
                        i = ViewIds.title;
                    }
                } else {
                    i = ViewIds.heading;
                }
            } else {
                i = ViewIds.endImage;
            }
        } else {
            i = ViewIds.startImage;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
