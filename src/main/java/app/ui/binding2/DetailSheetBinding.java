/*
 * Binds the detail sheet layout, whose root is a ScrollView. inflate builds it from
 * DrawableIds.detailSheet, and bind looks up twenty child views by id through
 * ViewBindings.findChildViewById in a fixed order, with one nested null check per lookup. Only
 * when all twenty are found does bind build the binding, passing each view to the constructor in
 * field order. The first id that returns null stops the chain and is named in a
 * NullPointerException. Several field names differ from the ids that fill them, so the id in bind,
 * not the field name, tells which view a field holds.
 */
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
 * Holds the root and each child as public final fields, so callers read the views directly and the
 * hierarchy is searched only once, in bind.
 */
public final class DetailSheetBinding implements ViewBinding {
    /**
     * The inflated view itself; bind casts it to ScrollView only when constructing the binding,
     * after every child lookup has passed.
     */
    public final ScrollView root;
    public final LinearLayout additionalContentContainer;
    public final Barrier barrier;
    /**
     * Filled from ViewIds.detailTitle, which is the third id looked up in bind.
     */
    public final TextView body;
    public final ImageView iconImage;
    /**
     * bottomImageGroup comes from ViewIds.detailPrimaryGroup and bottomViewGroup from
     * ViewIds.detailSecondaryGroup.
     */
    public final Group bottomImageGroup;
    public final LinearLayout detailsLayout;
    public final Group bottomViewGroup;
    /**
     * topGuideline and bottomGuideline come from ViewIds.detailTopGuideline and
     * ViewIds.detailBottomGuideline, the eighth and seventeenth lookups in bind.
     */
    public final Guideline topGuideline;
    /**
     * Filled from ViewIds.detailContainer.
     */
    public final ConstraintLayout errorContainer;
    public final ImageView badgeImage;
    /**
     * Filled from ViewIds.detailSubtitle.
     */
    public final TextView errorText;
    public final ImageView arrowImage;
    /**
     * Filled from ViewIds.detailLogo.
     */
    public final ImageView operatorIcon;
    /**
     * The four buttons map as follows: primaryAction to detailPrimaryButton, secondPrimaryAction
     * to detailSecondaryButton, secondaryAction to detailTertiaryButton and thirdAction to
     * detailActionButton.
     */
    public final MaterialButton primaryAction;
    public final MaterialButton secondPrimaryAction;
    public final MaterialButton secondaryAction;
    public final Guideline bottomGuideline;
    /**
     * Filled from ViewIds.detailThumb.
     */
    public final ImageView statusIcon;
    public final MaterialButton thirdAction;
    public final TextView title;

    /**
     * Stores each argument as given, with no null checks. Only bind guarantees non-null views, so
     * a direct call can leave fields null.
     */
    public DetailSheetBinding(ScrollView root, LinearLayout additionalContentContainer, Barrier barrier, TextView body,
                              ImageView iconImage, Group bottomImageGroup, LinearLayout detailsLayout,
                              Group bottomViewGroup, Guideline topGuideline, ConstraintLayout errorContainer,
                              ImageView badgeImage, TextView errorText, ImageView arrowImage,
                              ImageView operatorIcon, MaterialButton primaryAction, MaterialButton secondPrimaryAction,
                              MaterialButton secondaryAction, Guideline bottomGuideline, ImageView statusIcon,
                              MaterialButton thirdAction, TextView title) {
        this.root = root;
        this.additionalContentContainer = additionalContentContainer;
        this.barrier = barrier;
        this.body = body;
        this.iconImage = iconImage;
        this.bottomImageGroup = bottomImageGroup;
        this.detailsLayout = detailsLayout;
        this.bottomViewGroup = bottomViewGroup;
        this.topGuideline = topGuideline;
        this.errorContainer = errorContainer;
        this.badgeImage = badgeImage;
        this.errorText = errorText;
        this.arrowImage = arrowImage;
        this.operatorIcon = operatorIcon;
        this.primaryAction = primaryAction;
        this.secondPrimaryAction = secondPrimaryAction;
        this.secondaryAction = secondaryAction;
        this.bottomGuideline = bottomGuideline;
        this.statusIcon = statusIcon;
        this.thirdAction = thirdAction;
        this.title = title;
    }

    /**
     * Returns the root narrowed to ScrollView, so callers need no cast.
     */
    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates with attach set to false and adds the view afterwards, so bind gets the sheet
     * rather than the parent. Passing true with a null parent fails in parent.addView.
     */
    public static DetailSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DrawableIds.detailSheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Expects the view inflated from the detail sheet layout, or any ScrollView that holds all
     * twenty ids.
     */
    public static DetailSheetBinding bind(View view) {
        // id always holds the id being tried. When a lookup returns null, control falls out of
        // every nested if with that id still set, ready for the error message.
        int id = ViewIds.detailContent;
        LinearLayout additionalContentContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (additionalContentContainer != null) {
            id = ViewIds.detailBarrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
            if (barrier != null) {
                id = ViewIds.detailTitle;
                TextView body = (TextView) ViewBindings.findChildViewById(view, id);
                if (body != null) {
                    id = ViewIds.detailIcon;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (iconImage != null) {
                        id = ViewIds.detailPrimaryGroup;
                        Group bottomImageGroup = (Group) ViewBindings.findChildViewById(view, id);
                        if (bottomImageGroup != null) {
                            id = ViewIds.detailsLayout;
                            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (detailsLayout != null) {
                                id = ViewIds.detailSecondaryGroup;
                                Group bottomViewGroup = (Group) ViewBindings.findChildViewById(view, id);
                                if (bottomViewGroup != null) {
                                    id = ViewIds.detailTopGuideline;
                                    Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                    if (topGuideline != null) {
                                        id = ViewIds.detailContainer;
                                        ConstraintLayout errorContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                        if (errorContainer != null) {
                                            id = ViewIds.detailBadge;
                                            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (badgeImage != null) {
                                                id = ViewIds.detailSubtitle;
                                                TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (errorText != null) {
                                                    id = ViewIds.detailArrow;
                                                    ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (arrowImage != null) {
                                                        id = ViewIds.detailLogo;
                                                        ImageView operatorIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (operatorIcon != null) {
                                                            id = ViewIds.detailPrimaryButton;
                                                            MaterialButton primaryAction = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                            if (primaryAction != null) {
                                                                id = ViewIds.detailSecondaryButton;
                                                                MaterialButton secondPrimaryAction = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                if (secondPrimaryAction != null) {
                                                                    id = ViewIds.detailTertiaryButton;
                                                                    MaterialButton secondaryAction = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                    if (secondaryAction != null) {
                                                                        id = ViewIds.detailBottomGuideline;
                                                                        Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                                                        if (bottomGuideline != null) {
                                                                            id = ViewIds.detailThumb;
                                                                            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (statusIcon != null) {
                                                                                id = ViewIds.detailActionButton;
                                                                                MaterialButton thirdAction = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                if (thirdAction != null) {
                                                                                    // The title text is looked up under
                                                                                    // ViewIds.infoText, the same id the transport card
                                                                                    // and recycler screen bindings read.
                                                                                    id = ViewIds.infoText;
                                                                                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (title != null) {
                                                                                        // The cast to ScrollView happens only here. A root
                                                                                        // of another type therefore passes every lookup and
                                                                                        // then throws ClassCastException instead of the
                                                                                        // missing-view error.
                                                                                        return new DetailSheetBinding((ScrollView) view, additionalContentContainer,
                                                                                                barrier, body, iconImage, bottomImageGroup, detailsLayout,
                                                                                                bottomViewGroup, topGuideline, errorContainer, badgeImage,
                                                                                                errorText, arrowImage, operatorIcon, primaryAction,
                                                                                                secondPrimaryAction, secondaryAction, bottomGuideline,
                                                                                                statusIcon, thirdAction, title);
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
        // Reached only when some lookup returned null. Example: detailContent and detailBarrier
        // are found but detailTitle is not, so id equals ViewIds.detailTitle here and the message
        // names that resource. Ids later in the chain are never checked.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
