/*
 * Binds the detail_card layout: a MaterialCardView root holding title and subtitle texts, two
 * ConstraintLayout barriers, a divider, an icon, and value, label and footer texts. inflate builds
 * the tree detached, optionally attaches it, and delegates to bind. bind checks nine child ids in
 * a fixed order and builds the binding only when all of them exist. The first missing id ends the
 * chain and is reported in a NullPointerException. The fields, ids and lookup order match
 * SummaryCardBinding; only the layout that is inflated differs.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.IdRes;
import resources.LayoutRes;

public final class DetailCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootCard;

    /**
     * card and rootCard are the same view; bind passes the cast root for both.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Barrier topBarrier;

    @NonNull
    public final View divider;

    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView footerText;

    public DetailCardBinding(@NonNull MaterialCardView rootCard, @NonNull MaterialCardView card,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull Barrier topBarrier, @NonNull View divider, @NonNull Barrier bottomBarrier,
            @NonNull AppCompatImageView icon, @NonNull TextView valueText,
            @NonNull TextView labelText, @NonNull TextView footerText) {
        this.rootCard = rootCard;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topBarrier = topBarrier;
        this.divider = divider;
        this.bottomBarrier = bottomBarrier;
        this.icon = icon;
        this.valueText = valueText;
        this.labelText = labelText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching the view while still using a non-null parent for
        // layout params. When attachToParent is true, a non-null parent is required.
        View root = inflater.inflate(LayoutRes.detail_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailCardBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so after any failure it holds exactly the id that was
        // missing.
        int id;
        // Cast first: a root that is not a MaterialCardView throws ClassCastException before any
        // id is checked.
        MaterialCardView card = (MaterialCardView) rootView;
        id = IdRes.title_text;
        // Lookups run in this order and stop at the first null. findChildViewById searches the
        // views below rootView, not rootView itself, and returns null when no descendant has the
        // id.
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = IdRes.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = IdRes.top_barrier;
                Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
                if (topBarrier != null) {
                    id = IdRes.card_divider;
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = IdRes.bottom_barrier;
                        Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
                        if (bottomBarrier != null) {
                            id = IdRes.card_icon;
                            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                            if (icon != null) {
                                id = IdRes.value_text;
                                TextView valueText = ViewBindings.findChildViewById(rootView, id);
                                if (valueText != null) {
                                    id = IdRes.label_text;
                                    TextView labelText = ViewBindings.findChildViewById(rootView, id);
                                    if (labelText != null) {
                                        id = IdRes.footer_text;
                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            return new DetailCardBinding((MaterialCardView) rootView, card, titleText, subtitleText, topBarrier, divider, bottomBarrier, icon, valueText, labelText, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // package:type/entry name, so a missing icon, for example, is reported by the card_icon
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
