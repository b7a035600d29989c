/*
 * Binds the transport card layout. inflate builds it from DrawableIds.transportCard, and bind
 * looks up twenty-two child views by id in a fixed nested chain, casting the root to
 * MaterialCardView after the third lookup. When every lookup succeeds, the binding is built with
 * the root passed as both root and cardView. When one returns null, the chain unwinds to a
 * NullPointerException naming the id that failed. Three children are kept as plain View with no
 * cast, and the subtitle text shares ViewIds.infoText with the detail sheet and recycler screen
 * bindings.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.calberio.core.data.transport.ModeView;

import org.apmem.tools.layouts.FlowLayout;

import app.resources6.DrawableIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding de la carte transport.
 */
public final class TransportCardBinding implements ViewBinding {
    /**
     * The inflated card itself; getRoot returns it typed as MaterialCardView.
     */
    public final MaterialCardView root;
    public final ImageView iconImage;
    public final TextView titleText;
    /**
     * A ConstraintLayout helper found under ViewIds.cardBarrier; bind requires it like any other
     * child.
     */
    public final Barrier barrier;
    /**
     * The same object as root; both come from one cast in bind.
     */
    public final MaterialCardView cardView;
    public final ConstraintLayout contentLayout;
    /**
     * Typed as Button rather than MaterialButton, so bind's cast accepts any Button subclass under
     * ViewIds.cardActionButton.
     */
    public final Button actionButton;
    public final TextView labelText;
    public final TextView valueText;
    /**
     * tagsFlow and chipsFlow are both FlowLayout, filled from ViewIds.cardTags and
     * ViewIds.cardChips, in that order.
     */
    public final FlowLayout tagsFlow;
    public final FlowLayout chipsFlow;
    /**
     * startGuideline and endGuideline are filled from ViewIds.cardStartGuideline and
     * ViewIds.cardEndGuideline.
     */
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    /**
     * dividerView, overlayView and separatorView are stored as plain View. bind applies no cast to
     * them, so any view type under cardDivider, cardOverlay or cardSeparator is accepted.
     */
    public final View dividerView;
    public final HorizontalScrollView scrollView;
    /**
     * Filled from ViewIds.cardModeView; the cast in bind needs that exact type or a subclass.
     */
    public final ModeView modeView;
    public final RecyclerView recyclerView;
    public final ImageView arrowImage;
    public final View overlayView;
    public final ProgressBar progressBar;
    public final View separatorView;
    public final LinearLayout bottomLayout;
    /**
     * Filled from ViewIds.infoText rather than a card id, looked up twenty-first, just before the
     * footnote.
     */
    public final TextView subtitleText;
    public final TextView footnoteText;

    /**
     * Stores each argument as given, with no null checks. Only bind ensures non-null views, so a
     * direct call can leave fields null.
     */
    public TransportCardBinding(MaterialCardView root, ImageView iconImage, TextView titleText, Barrier barrier,
                                MaterialCardView cardView, ConstraintLayout contentLayout, Button actionButton,
                                TextView labelText, TextView valueText, FlowLayout tagsFlow,
                                FlowLayout chipsFlow, Guideline startGuideline, Guideline endGuideline,
                                View dividerView, HorizontalScrollView scrollView, ModeView modeView,
                                RecyclerView recyclerView, ImageView arrowImage, View overlayView,
                                ProgressBar progressBar, View separatorView, LinearLayout bottomLayout,
                                TextView subtitleText, TextView footnoteText) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.barrier = barrier;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.labelText = labelText;
        this.valueText = valueText;
        this.tagsFlow = tagsFlow;
        this.chipsFlow = chipsFlow;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.dividerView = dividerView;
        this.scrollView = scrollView;
        this.modeView = modeView;
        this.recyclerView = recyclerView;
        this.arrowImage = arrowImage;
        this.overlayView = overlayView;
        this.progressBar = progressBar;
        this.separatorView = separatorView;
        this.bottomLayout = bottomLayout;
        this.subtitleText = subtitleText;
        this.footnoteText = footnoteText;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    /**
     * Passes no parent and no attach, so the card is returned detached.
     */
    public static TransportCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and added by hand, so the card root, not the parent, is what
     * bind receives. true with a null parent throws in addView.
     */
    public static TransportCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DrawableIds.transportCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Expects a MaterialCardView root holding all twenty-two ids. id tracks the lookup in progress
     * so the final message can name it.
     */
    public static TransportCardBinding bind(View view) {
        int id = ViewIds.cardIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ViewIds.cardTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ViewIds.cardBarrier;
                Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
                if (barrier != null) {
                    // The cast sits after the first three lookups. A root of the wrong type with
                    // icon, title and barrier present throws ClassCastException, while one missing
                    // any of those three reports the missing id instead.
                    MaterialCardView cardView = (MaterialCardView) view;
                    id = ViewIds.cardContent;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (contentLayout != null) {
                        id = ViewIds.cardActionButton;
                        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
                        if (actionButton != null) {
                            id = ViewIds.cardLabel;
                            TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (labelText != null) {
                                id = ViewIds.cardValue;
                                TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (valueText != null) {
                                    id = ViewIds.cardTags;
                                    FlowLayout tagsFlow = (FlowLayout) ViewBindings.findChildViewById(view, id);
                                    if (tagsFlow != null) {
                                        id = ViewIds.cardChips;
                                        FlowLayout chipsFlow = (FlowLayout) ViewBindings.findChildViewById(view, id);
                                        if (chipsFlow != null) {
                                            id = ViewIds.cardStartGuideline;
                                            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                            if (startGuideline != null) {
                                                id = ViewIds.cardEndGuideline;
                                                Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                                if (endGuideline != null) {
                                                    id = ViewIds.cardDivider;
                                                    // No cast here, so the result of findChildViewById
                                                    // is kept as a plain View.
                                                    View dividerView = ViewBindings.findChildViewById(view, id);
                                                    if (dividerView != null) {
                                                        id = ViewIds.cardScroll;
                                                        HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, id);
                                                        if (scrollView != null) {
                                                            id = ViewIds.cardModeView;
                                                            ModeView modeView = (ModeView) ViewBindings.findChildViewById(view, id);
                                                            if (modeView != null) {
                                                                id = ViewIds.cardRecycler;
                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                if (recyclerView != null) {
                                                                    id = ViewIds.cardArrow;
                                                                    ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (arrowImage != null) {
                                                                        id = ViewIds.cardOverlay;
                                                                        View overlayView = ViewBindings.findChildViewById(view, id);
                                                                        if (overlayView != null) {
                                                                            id = ViewIds.cardProgress;
                                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                                            if (progressBar != null) {
                                                                                id = ViewIds.cardSeparator;
                                                                                View separatorView = ViewBindings.findChildViewById(view, id);
                                                                                if (separatorView != null) {
                                                                                    id = ViewIds.cardBottomLayout;
                                                                                    LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (bottomLayout != null) {
                                                                                        // Within this card, the view under infoText must be
                                                                                        // a TextView or the cast fails.
                                                                                        id = ViewIds.infoText;
                                                                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (subtitleText != null) {
                                                                                            id = ViewIds.cardFootnote;
                                                                                            TextView footnoteText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (footnoteText != null) {
                                                                                                // Reached only after all twenty-two lookups return
                                                                                                // non-null. cardView is passed twice, as root and as
                                                                                                // cardView.
                                                                                                return new TransportCardBinding(cardView, iconImage, titleText,
                                                                                                        barrier, cardView, contentLayout, actionButton, labelText,
                                                                                                        valueText, tagsFlow, chipsFlow, startGuideline, endGuideline, dividerView,
                                                                                                        scrollView, modeView, recyclerView, arrowImage, overlayView, progressBar,
                                                                                                        separatorView, bottomLayout, subtitleText, footnoteText);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: the first eleven lookups succeed and cardDivider returns null, so id equals
        // ViewIds.cardDivider here and the message names that resource. Later ids such as
        // cardScroll are never tried.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
