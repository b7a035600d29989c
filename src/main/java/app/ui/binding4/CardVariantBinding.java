/*
 * Gives typed access to the views of the card_variant layout, a MaterialCardView root with title,
 * subtitle and caption TextViews, top and bottom barriers, a divider, an image and a footer.
 * inflate builds the view from card_variant and passes it to bind, which checks all eight children
 * by id. bind returns only a complete binding and throws otherwise. The root is kept as both
 * rootView and cardView.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import res.IdRes;
import res.LayoutRes;

public final class CardVariantBinding
implements ViewBinding {
    /**
     * rootView and cardView always reference the same object, because bind passes the cast root
     * for both.
     */
    public final MaterialCardView rootView;
    public final MaterialCardView cardView;
    public final TextView caption;
    public final Barrier bottomBarrier;
    public final TextView footer;
    public final AppCompatImageView image;
    public final View divider;
    public final TextView subtitle;
    public final TextView title;
    public final Barrier topBarrier;

    public CardVariantBinding(MaterialCardView materialCardView, TextView textView, MaterialCardView materialCardView2, TextView textView2, TextView textView3, Barrier barrier, View view, Barrier barrier2, AppCompatImageView appCompatImageView, TextView textView4) {
        this.rootView = materialCardView;
        this.title = textView;
        this.cardView = materialCardView2;
        this.subtitle = textView2;
        this.caption = textView3;
        this.topBarrier = barrier;
        this.divider = view;
        this.bottomBarrier = barrier2;
        this.image = appCompatImageView;
        this.footer = textView4;
    }

    /**
     * Eight lookups run in order, each nested inside the success of the one before. n is
     * reassigned before each lookup, so the message names whichever view was missing first. For
     * example, a missing bottom barrier leaves n at card_bottom_barrier even if the image is also
     * absent.
     */
    public static CardVariantBinding bind(View view) {
        int n = IdRes.card_title;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
        if (textView != null) {
            // The root is cast to MaterialCardView after the title is found, so a layout lacking
            // the title fails with the missing-view exception first.
            MaterialCardView materialCardView = (MaterialCardView)view;
            n = IdRes.card_subtitle;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, n);
            if (textView2 != null) {
                n = IdRes.card_caption;
                TextView textView3 = (TextView)ViewBindings.findChildViewById(view, n);
                if (textView3 != null) {
                    n = IdRes.card_top_barrier;
                    Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, n);
                    if (barrier != null) {
                        n = IdRes.card_divider;
                        View divider = ViewBindings.findChildViewById(view, n);
                        if (divider != null) {
                            n = IdRes.card_bottom_barrier;
                            Barrier barrier2 = (Barrier)ViewBindings.findChildViewById(view, n);
                            if (barrier2 != null) {
                                n = IdRes.card_image;
                                AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, n);
                                if (appCompatImageView != null) {
                                    // The footer is looked up under the shared label id.
                                    n = IdRes.label;
                                    TextView textView4 = (TextView)ViewBindings.findChildViewById(view, n);
                                    if (textView4 != null) {
                                        return new CardVariantBinding(materialCardView, textView, materialCardView, textView2, textView3, barrier, divider, barrier2, appCompatImageView, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    public static CardVariantBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // The view is built against the parent without attaching and is added only when bl is
        // true. That path needs a non-null viewGroup.
        View view = layoutInflater.inflate(LayoutRes.card_variant, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return CardVariantBinding.bind(view);
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
