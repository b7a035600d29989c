/*
 * Binds an inflated item detail layout, whose root is a ConstraintLayout, to typed fields for two
 * guidelines, an image, a title, a divider, a button and five labels. inflate builds the tree from
 * Layout.item_detail and passes its root to bind. bind casts the root first, then looks up eleven
 * ids one after another. It stops at the first absent id and throws a NullPointerException that
 * names it. On success, root and layout refer to the same root view object.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * Same reference as root: bind passes the cast root view for both constructor arguments, so
     * anything set through layout is seen through root.
     */
    public final ConstraintLayout layout;
    /**
     * Guidelines are ConstraintLayout helper views that sit in the view tree, so they are found by
     * id like any other child and must exist in the inflated layout.
     */
    public final Guideline topGuideline;
    public final AppCompatImageView image;
    public final AppCompatTextView title;
    /**
     * divider is typed as plain View, so its lookup is not cast and any view class under the
     * divider id is accepted.
     */
    public final View divider;
    public final MaterialButton button;
    public final Guideline bottomGuideline;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelFour;
    public final AppCompatTextView labelFive;

    /**
     * Assigns the thirteen references as given, without checks. An instance built here directly
     * may hold nulls, whereas bind constructs one only after every lookup succeeded.
     */
    public ItemDetailBinding(ConstraintLayout root, ConstraintLayout layout, Guideline topGuideline, AppCompatImageView image, AppCompatTextView title, View divider, MaterialButton button, Guideline bottomGuideline, AppCompatTextView labelOne, AppCompatTextView labelTwo, AppCompatTextView labelThree, AppCompatTextView labelFour, AppCompatTextView labelFive) {
        this.root = root;
        this.layout = layout;
        this.topGuideline = topGuideline;
        this.image = image;
        this.title = title;
        this.divider = divider;
        this.button = button;
        this.bottomGuideline = bottomGuideline;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    public static ItemDetailBinding bind(View rootView) {
        ConstraintLayout layout;
        Guideline topGuideline;
        AppCompatImageView image;
        AppCompatTextView title;
        View divider;
        MaterialButton button;
        Guideline bottomGuideline;
        AppCompatTextView labelOne;
        AppCompatTextView labelTwo;
        AppCompatTextView labelThree;
        AppCompatTextView labelFour;
        AppCompatTextView labelFive;
        int missingId;
        // Unlike the other bindings in this package, the root cast runs first. A root that is not
        // a ConstraintLayout throws ClassCastException before any child is searched, while a null
        // root passes the cast and fails later.
        layout = (ConstraintLayout) rootView;
        {
            // findChildViewById tries each direct child of rootView with findViewById and returns
            // the first match, so if an id is duplicated, the earliest child in order wins.
            topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, ResourceIds.top_guideline);
            if (topGuideline != null) {
                // Each cast in the chain throws ClassCastException if the view found under the id
                // has a different class; that error is reported instead of the missing view
                // message.
                image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.image);
                if (image != null) {
                    title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.title);
                    if (title != null) {
                        divider = ViewBindings.findChildViewById(rootView, ResourceIds.divider);
                        if (divider != null) {
                            button = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.button);
                            if (button != null) {
                                bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, ResourceIds.bottom_guideline);
                                if (bottomGuideline != null) {
                                    // The five labels are checked last, so a missing label is
                                    // reported only after both guidelines, the image, the title,
                                    // the divider and the button were all found.
                                    labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.label_one);
                                    if (labelOne != null) {
                                        labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.label_two);
                                        if (labelTwo != null) {
                                            labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.label_three);
                                            if (labelThree != null) {
                                                labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.label_four);
                                                if (labelFour != null) {
                                                    labelFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.label_five);
                                                    if (labelFive != null) {
                                                        // Reached only when all eleven lookups returned
                                                        // non-null, so every field of the new instance is
                                                        // non-null.
                                                        return new ItemDetailBinding(
                                                            layout,
                                                            layout,
                                                            topGuideline,
                                                            image,
                                                            title,
                                                            divider,
                                                            button,
                                                            bottomGuideline,
                                                            labelOne,
                                                            labelTwo,
                                                            labelThree,
                                                            labelFour,
                                                            labelFive
                                                        );
                                                    }
                                                    // label_five is the eleventh and final lookup;
                                                    // reaching this line means the ten lookups before it
                                                    // succeeded.
                                                    missingId = ResourceIds.label_five;
                                                }
                                                else {
                                                    missingId = ResourceIds.label_four;
                                                }
                                            }
                                            else {
                                                missingId = ResourceIds.label_three;
                                            }
                                        }
                                        else {
                                            missingId = ResourceIds.label_two;
                                        }
                                    }
                                    else {
                                        missingId = ResourceIds.label_one;
                                    }
                                }
                                else {
                                    missingId = ResourceIds.bottom_guideline;
                                }
                            }
                            else {
                                missingId = ResourceIds.button;
                            }
                        }
                        else {
                            missingId = ResourceIds.divider;
                        }
                    }
                    else {
                        missingId = ResourceIds.title;
                    }
                }
                else {
                    missingId = ResourceIds.image;
                }
            }
            else {
                // top_guideline is checked first, so when it is absent no other lookup runs, and
                // the message names it even if other ids are also missing.
                missingId = ResourceIds.top_guideline;
            }
        }
        // getResourceName converts missingId into package:type/entry text; it throws
        // Resources.NotFoundException instead if the root view's resources do not know the id.
        // Example: with divider and label_two both absent, four lookups run and the message ends
        // in id/divider.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int bindingRoot;
        bindingRoot = Layout.item_detail;
        // Inflates without attaching so that the inflater returns the layout root itself, which
        // bind needs; parent, if given, only supplies layout params at this step.
        View root = inflater.inflate(bindingRoot, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if bind throws, the root stays attached to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
