/*
 * Binds the summary_card layout: a MaterialCardView root with title and subtitle texts, two
 * ConstraintLayout barriers, a divider, an icon, and value, label and footer texts. inflate
 * produces the tree detached, optionally attaches it to the parent, and passes the root to bind.
 * bind verifies nine child ids in sequence, building the binding only when every one resolves, and
 * otherwise throws a NullPointerException with the first missing id. It uses the same ids and
 * order as DetailCardBinding, so both layouts must declare all of these ids.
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

public final class SummaryCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootCard;

    /**
     * Identical to rootCard; bind supplies the cast root for both fields.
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

    public SummaryCardBinding(@NonNull MaterialCardView rootCard, @NonNull MaterialCardView card,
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
    public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets a non-null parent set layout params, and attachment
        // happens only through addView. That call requires parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(LayoutRes.summary_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryCardBinding bind(@NonNull View rootView) {
        // Always holds the id currently being looked up, so the thrown message can name whichever
        // view was not found.
        int id;
        // If the root is not a MaterialCardView, this cast throws ClassCastException before any
        // child lookup runs.
        MaterialCardView card = (MaterialCardView) rootView;
        id = IdRes.title_text;
        // Each lookup is nested under the success of the previous one. For example, with
        // title_text and subtitle_text present but top_barrier missing, the chain stops at the
        // third check, leaving id at top_barrier.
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
                                            // Reached only after all nine lookups returned views;
                                            // the root is cast again for rootCard, and this cast
                                            // already succeeded above.
                                            return new SummaryCardBinding((MaterialCardView) rootView, card, titleText, subtitleText, topBarrier, divider, bottomBarrier, icon, valueText, labelText, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the missing id as its full package:type/entry name, so the error
        // points to the exact entry absent from summary_card.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
