/*
 * Gives typed access to the views of the card_extended layout: a MaterialCardView root with a
 * headline, subtitle and caption, two barriers, a divider, an image, a footer and a badge. inflate
 * creates the view and hands it to bind. bind resolves all nine children by id or throws naming
 * the first missing one, so callers never see null fields. The root fills both rootView and
 * cardView.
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

public final class CardExtendedBinding
implements ViewBinding {
    public final MaterialCardView rootView;
    public final TextView badge;
    public final TextView caption;
    public final MaterialCardView cardView;
    public final Barrier bottomBarrier;
    public final View divider;
    public final TextView footer;
    public final AppCompatImageView image;
    public final TextView subtitle;
    public final TextView title;
    public final Barrier topBarrier;

    /**
     * Arguments follow the order bind finds the views, not the field declaration order. The root
     * is expected twice, first and third.
     */
    public CardExtendedBinding(MaterialCardView materialCardView, TextView textView, MaterialCardView materialCardView2, TextView textView2, TextView textView3, Barrier barrier, View view, Barrier barrier2, AppCompatImageView appCompatImageView, TextView textView4, TextView textView5) {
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
        this.badge = textView5;
    }

    /**
     * Nine lookups run in sequence, each guarded by the success of the one before, and the binding
     * is built only when all succeed. The card_headline view becomes title, card_footer becomes
     * footer and the shared label id becomes badge. n tracks the id under lookup, so if the footer
     * is absent n equals card_footer when the exception is built.
     */
    public static CardExtendedBinding bind(View view) {
        int n = IdRes.card_headline;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
        if (textView != null) {
            // The root is cast only after the headline is found, so a missing headline is reported
            // before the root type is checked.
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
                        // Typed as a plain View, so any view class carrying this id is accepted as
                        // the divider.
                        View divider = ViewBindings.findChildViewById(view, n);
                        if (divider != null) {
                            n = IdRes.card_bottom_barrier;
                            Barrier barrier2 = (Barrier)ViewBindings.findChildViewById(view, n);
                            if (barrier2 != null) {
                                n = IdRes.card_image;
                                AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, n);
                                if (appCompatImageView != null) {
                                    n = IdRes.card_footer;
                                    TextView textView4 = (TextView)ViewBindings.findChildViewById(view, n);
                                    if (textView4 != null) {
                                        n = IdRes.label;
                                        TextView textView5 = (TextView)ViewBindings.findChildViewById(view, n);
                                        if (textView5 != null) {
                                            return new CardExtendedBinding(materialCardView, textView, materialCardView, textView2, textView3, barrier, divider, barrier2, appCompatImageView, textView4, textView5);
                                        }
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

    public static CardExtendedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // attachToRoot is false, so the parent only supplies layout params. When bl is true the
        // view is added explicitly, and a null viewGroup then throws.
        View view = layoutInflater.inflate(LayoutRes.card_extended, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return CardExtendedBinding.bind(view);
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
