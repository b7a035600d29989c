/*
 * Binds Layout.scrollButtonCard, whose root must be a ScrollView. inflate builds the layout and
 * hands the root to bind. bind finds eleven views below the root in a fixed order: three buttons,
 * a card, two labels, two guidelines, two images and a body layout. Every one is required: bind
 * returns a binding only when all are found, and otherwise throws NullPointerException naming the
 * first missing id in that order.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollButtonCardBinding implements ViewBinding {
    /**
     * The inflated root itself, cast only after all lookups succeed.
     */
    public final ScrollView rootView;

    /**
     * This and buttonOutlined and buttonTonal must all be MaterialButton instances; another type
     * at these ids throws ClassCastException in bind.
     */
    public final MaterialButton buttonElevated;

    public final MaterialCardView infoCard;

    /**
     * labelTop and labelBottom are found separately, top first, so when both are missing only
     * labelTop is named.
     */
    public final TextView labelTop;

    public final TextView labelBottom;

    public final MaterialButton buttonOutlined;

    public final MaterialButton buttonTonal;

    /**
     * A ConstraintLayout Guideline is a position helper that is never drawn. bind still requires
     * both guidelines, so dropping one from the layout makes bind throw.
     */
    public final Guideline guideLeft;

    public final Guideline guideRight;

    /**
     * Filled from the view with id ResourceIds.avatarImage, which must be an AppCompatImageView.
     */
    public final AppCompatImageView imageStart;

    public final AppCompatImageView imageEnd;

    /**
     * Found below the root by id, unlike rows that are the root itself, and the last view bind
     * checks.
     */
    public final ConstraintLayout bodyLayout;

    /**
     * Stores the references unchecked; only bind promises that none is null.
     */
    public ScrollButtonCardBinding(ScrollView rootView, MaterialButton buttonElevated, MaterialCardView infoCard,
                                   TextView labelTop, TextView labelBottom, MaterialButton buttonOutlined,
                                   MaterialButton buttonTonal, Guideline guideLeft, Guideline guideRight,
                                   AppCompatImageView imageStart, AppCompatImageView imageEnd,
                                   ConstraintLayout bodyLayout) {
        this.rootView = rootView;
        this.buttonElevated = buttonElevated;
        this.infoCard = infoCard;
        this.labelTop = labelTop;
        this.labelBottom = labelBottom;
        this.buttonOutlined = buttonOutlined;
        this.buttonTonal = buttonTonal;
        this.guideLeft = guideLeft;
        this.guideRight = guideRight;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.bodyLayout = bodyLayout;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ScrollButtonCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent is passed only for layout params. Attaching is done by hand when
        // attachToParent is true, and a null parent then fails at addView.
        View root = inflater.inflate(Layout.scrollButtonCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollButtonCardBinding bind(View rootView) {
        int id;
        // id is overwritten before each lookup, so it always names the view whose check failed.
        // For example, if both elevated and outlined buttons exist but the tonal one does not,
        // every earlier check passes and the break under buttonTonal leaves id as
        // ResourceIds.buttonTonal.
        missingId: {
            id = ResourceIds.buttonElevated;
            MaterialButton buttonElevated = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonElevated != null) {
                id = ResourceIds.infoCard;
                MaterialCardView infoCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                if (infoCard != null) {
                    id = ResourceIds.labelTop;
                    TextView labelTop = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (labelTop != null) {
                        id = ResourceIds.labelBottom;
                        TextView labelBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (labelBottom != null) {
                            id = ResourceIds.buttonOutlined;
                            MaterialButton buttonOutlined = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                            if (buttonOutlined != null) {
                                id = ResourceIds.buttonTonal;
                                MaterialButton buttonTonal = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                if (buttonTonal != null) {
                                    id = ResourceIds.guideLeft;
                                    // guideLeft is checked before guideRight, so that is the order
                                    // in which a missing guideline is reported.
                                    Guideline guideLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                    if (guideLeft != null) {
                                        id = ResourceIds.guideRight;
                                        Guideline guideRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                        if (guideRight != null) {
                                            // The field imageStart takes its view from the id
                                            // avatarImage.
                                            id = ResourceIds.avatarImage;
                                            AppCompatImageView imageStart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (imageStart != null) {
                                                id = ResourceIds.imageEnd;
                                                AppCompatImageView imageEnd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageEnd != null) {
                                                    id = ResourceIds.bodyLayout;
                                                    ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (bodyLayout != null) {
                                                        // All eleven views are present here. The ScrollView
                                                        // cast is the last step that can fail, and it throws
                                                        // ClassCastException for any other root type.
                                                        return new ScrollButtonCardBinding((ScrollView) rootView, buttonElevated, infoCard, labelTop, labelBottom, buttonOutlined, buttonTonal, guideLeft, guideRight, imageStart, imageEnd, bodyLayout);
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName maps the remembered int id to its resource name so the message names the
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
