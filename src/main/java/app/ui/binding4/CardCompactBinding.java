/*
 * Gives typed access to the views of the card_compact layout: a MaterialCardView root with two
 * text lines, a divider, one barrier, an image, a footer and a badge. inflate creates the view and
 * delegates to bind, which either fills every field or throws with the id of the missing child.
 * The root is stored as both rootView and cardView.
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

public final class CardCompactBinding
implements ViewBinding {
    public final MaterialCardView rootView;
    public final TextView badge;
    public final Barrier barrier;
    public final MaterialCardView cardView;
    public final View divider;
    public final TextView footer;
    public final AppCompatImageView image;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Parameter order differs from the field order. The third and fourth arguments become title
     * and subtitle, and the last two become footer and badge.
     */
    public CardCompactBinding(MaterialCardView materialCardView, MaterialCardView materialCardView2, TextView textView, TextView textView2, View view, Barrier barrier, AppCompatImageView appCompatImageView, TextView textView3, TextView textView4) {
        this.rootView = materialCardView;
        this.cardView = materialCardView2;
        this.title = textView;
        this.subtitle = textView2;
        this.divider = view;
        this.barrier = barrier;
        this.image = appCompatImageView;
        this.footer = textView3;
        this.badge = textView4;
    }

    /**
     * The root is cast to MaterialCardView before any lookup, so a root of another type throws
     * ClassCastException even if every child exists. Seven lookups then run in order, each nested
     * under the previous success. The view found by card_subtitle is passed as title and the one
     * found by card_caption as subtitle. n always holds the id currently being searched, so a
     * missing badge produces a message naming card_badge.
     */
    public static CardCompactBinding bind(View view) {
        MaterialCardView materialCardView = (MaterialCardView)view;
        int n = IdRes.card_subtitle;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
        if (textView != null) {
            n = IdRes.card_caption;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, n);
            if (textView2 != null) {
                n = IdRes.card_divider;
                View divider = ViewBindings.findChildViewById(view, n);
                if (divider != null) {
                    n = IdRes.card_bottom_barrier;
                    Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, n);
                    if (barrier != null) {
                        n = IdRes.card_image;
                        AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, n);
                        if (appCompatImageView != null) {
                            // The footer comes from the shared label id, and the badge from
                            // card_badge.
                            n = IdRes.label;
                            TextView textView3 = (TextView)ViewBindings.findChildViewById(view, n);
                            if (textView3 != null) {
                                n = IdRes.card_badge;
                                TextView textView4 = (TextView)ViewBindings.findChildViewById(view, n);
                                if (textView4 != null) {
                                    return new CardCompactBinding(materialCardView, materialCardView, textView, textView2, divider, barrier, appCompatImageView, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    public static CardCompactBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // Inflates against the parent without attaching. The view is added to viewGroup only when
        // bl is true, which then needs a non-null viewGroup.
        View view = layoutInflater.inflate(LayoutRes.card_compact, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return CardCompactBinding.bind(view);
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
