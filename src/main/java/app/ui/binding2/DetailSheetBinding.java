package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import app.resources6.DrawableIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the detail sheet's root ScrollView and its twenty children. Through bind, every field is
 * non-null.
 */
public final class DetailSheetBinding implements ViewBinding {
    public final ScrollView root;
    public final LinearLayout contentLayout;
    public final Barrier barrier;
    public final TextView titleText;
    public final ImageView iconImage;
    public final Group primaryGroup;
    public final LinearLayout detailsLayout;
    public final Group secondaryGroup;
    public final Guideline topGuideline;
    public final ConstraintLayout container;
    public final ImageView badgeImage;
    public final TextView subtitleText;
    public final ImageView arrowImage;
    public final ImageView logoImage;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final Guideline bottomGuideline;
    public final ImageView thumbImage;
    public final MaterialButton actionButton;
    public final TextView footerText;

    /**
     * Stores the references as given, with no checks. Only bind guarantees that none are null.
     */
    public DetailSheetBinding(ScrollView root, LinearLayout contentLayout, Barrier barrier, TextView titleText,
                              ImageView iconImage, Group primaryGroup, LinearLayout detailsLayout,
                              Group secondaryGroup, Guideline topGuideline, ConstraintLayout container,
                              ImageView badgeImage, TextView subtitleText, ImageView arrowImage,
                              ImageView logoImage, MaterialButton primaryButton, MaterialButton secondaryButton,
                              MaterialButton tertiaryButton, Guideline bottomGuideline, ImageView thumbImage,
                              MaterialButton actionButton, TextView footerText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.barrier = barrier;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.primaryGroup = primaryGroup;
        this.detailsLayout = detailsLayout;
        this.secondaryGroup = secondaryGroup;
        this.topGuideline = topGuideline;
        this.container = container;
        this.badgeImage = badgeImage;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.logoImage = logoImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.bottomGuideline = bottomGuideline;
        this.thumbImage = thumbImage;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates without attaching and then adds the view itself when asked. parent must be non-null
     * if attachToParent is true, or addView throws.
     */
    public static DetailSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DrawableIds.detailSheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in a fixed order and stop at the first null. Reordering them changes which id is
     * reported when several views are missing.
     */
    public static DetailSheetBinding bind(View view) {
        // id is reassigned before every lookup so that, on failure, it holds the first id that
        // came back null and the message below names it.
        int id = ViewIds.detailContent;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = ViewIds.detailBarrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
            if (barrier != null) {
                id = ViewIds.detailTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.detailIcon;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (iconImage != null) {
                        id = ViewIds.detailPrimaryGroup;
                        Group primaryGroup = (Group) ViewBindings.findChildViewById(view, id);
                        if (primaryGroup != null) {
                            id = ViewIds.detailsLayout;
                            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (detailsLayout != null) {
                                id = ViewIds.detailSecondaryGroup;
                                Group secondaryGroup = (Group) ViewBindings.findChildViewById(view, id);
                                if (secondaryGroup != null) {
                                    id = ViewIds.detailTopGuideline;
                                    Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                    if (topGuideline != null) {
                                        id = ViewIds.detailContainer;
                                        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                        if (container != null) {
                                            id = ViewIds.detailBadge;
                                            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (badgeImage != null) {
                                                id = ViewIds.detailSubtitle;
                                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (subtitleText != null) {
                                                    id = ViewIds.detailArrow;
                                                    ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (arrowImage != null) {
                                                        id = ViewIds.detailLogo;
                                                        ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (logoImage != null) {
                                                            id = ViewIds.detailPrimaryButton;
                                                            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                            if (primaryButton != null) {
                                                                id = ViewIds.detailSecondaryButton;
                                                                MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                if (secondaryButton != null) {
                                                                    id = ViewIds.detailTertiaryButton;
                                                                    MaterialButton tertiaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                    if (tertiaryButton != null) {
                                                                        id = ViewIds.detailBottomGuideline;
                                                                        Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                                                        if (bottomGuideline != null) {
                                                                            id = ViewIds.detailThumb;
                                                                            ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (thumbImage != null) {
                                                                                id = ViewIds.detailActionButton;
                                                                                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                if (actionButton != null) {
                                                                                    // The footer text is looked up under
                                                                                    // ViewIds.infoText, the same id the transport card
                                                                                    // and recycler screen bindings read.
                                                                                    id = ViewIds.infoText;
                                                                                    TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (footerText != null) {
                                                                                        // The root is cast to ScrollView only after every
                                                                                        // child is found. A root of the wrong type therefore
                                                                                        // fails with ClassCastException, not with a
                                                                                        // missing-view message.
                                                                                        return new DetailSheetBinding((ScrollView) view, contentLayout,
                                                                                                barrier, titleText, iconImage, primaryGroup, detailsLayout,
                                                                                                secondaryGroup, topGuideline, container, badgeImage,
                                                                                                subtitleText, arrowImage, logoImage, primaryButton,
                                                                                                secondaryButton, tertiaryButton, bottomGuideline,
                                                                                                thumbImage, actionButton, footerText);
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
        // Reached only when a lookup returned null. If id is not a known resource, getResourceName
        // throws Resources.NotFoundException and this message is lost.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
