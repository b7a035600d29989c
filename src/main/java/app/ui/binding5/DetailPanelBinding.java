/*
 * Binds the nineteen views of Layout.detailPanel, whose root must be a ConstraintLayout. inflate
 * builds the layout and passes the root to bind. bind looks the views up below the root in one
 * fixed order: sixteen are tested one at a time inside a labeled block that remembers the last id
 * tried, and the last three are fetched together and then checked. bind either returns a binding
 * with every field set or throws NullPointerException naming the first missing id in that order,
 * so code reading a bound panel's fields needs no null checks.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.Layout;
import app.resources3.ResourceIds;

/**
 * Binds a ConstraintLayout root with nineteen required children: rows, groups, texts, buttons, a
 * divider, a spacer, images and a list. bind fails unless every one of them is present.
 */
public final class DetailPanelBinding implements ViewBinding {
    /**
     * The inflated root itself, never looked up by id.
     */
    public final ConstraintLayout rootView;

    /**
     * Filled from the view with id ResourceIds.detailTitleText, which must be an
     * AppCompatTextView.
     */
    public final AppCompatTextView titleText;

    /**
     * Typed as plain View, so any view type at id dividerView satisfies bind.
     */
    public final View dividerView;

    /**
     * A ConstraintLayout Group: visibility set on it applies to every view it references. It is
     * still a required view.
     */
    public final Group groupTopStart;

    public final TextView labelText;

    /**
     * Filled from id ResourceIds.detailActionButton.
     */
    public final MaterialButton actionButton;

    /**
     * Unlike the root, this row and middleRow and bottomRow are found below the root by id.
     */
    public final ConstraintLayout labelRow;

    public final TextView valueText;

    /**
     * Typed as plain View, like dividerView, so only its presence is checked.
     */
    public final View spacerView;

    public final ConstraintLayout middleRow;

    /**
     * A second Group, looked up after middleRow.
     */
    public final Group groupBottomStart;

    public final ConstraintLayout bottomRow;

    /**
     * Filled from id ResourceIds.detailCaptionText.
     */
    public final TextView captionText;

    /**
     * Filled from the view with id ResourceIds.loadingIndicator, which must be an
     * AppCompatImageView.
     */
    public final AppCompatImageView decorIcon;

    public final TextView noteText;

    /**
     * This and buttonActionEnd must both be MaterialButton instances, or the cast in bind throws
     * ClassCastException.
     */
    public final MaterialButton buttonActionStart;

    public final MaterialButton buttonActionEnd;

    /**
     * Filled from id ResourceIds.detailImage, and the first of the three views checked together at
     * the end of bind.
     */
    public final ImageView imageView;

    /** The month's bills, by type (R.id.bill_list). */
    public final RecyclerView list;

    /** The fold arrow, turned while unfolded (R.id.icon_left). */
    public final ImageView iconLeft;

    /**
     * Stores the views as given and checks none of them; the non-null guarantee holds only for
     * bindings made by bind.
     */
    public DetailPanelBinding(ConstraintLayout rootView, AppCompatTextView titleText, View dividerView,
                              Group groupTopStart, TextView labelText, MaterialButton actionButton,
                              ConstraintLayout labelRow, TextView valueText, View spacerView,
                              ConstraintLayout middleRow, Group groupBottomStart, ConstraintLayout bottomRow,
                              TextView captionText, AppCompatImageView decorIcon, TextView noteText,
                              MaterialButton buttonActionStart, MaterialButton buttonActionEnd, ImageView imageView,
                              RecyclerView list, ImageView iconLeft) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.groupTopStart = groupTopStart;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.labelRow = labelRow;
        this.valueText = valueText;
        this.spacerView = spacerView;
        this.middleRow = middleRow;
        this.groupBottomStart = groupBottomStart;
        this.bottomRow = bottomRow;
        this.captionText = captionText;
        this.decorIcon = decorIcon;
        this.noteText = noteText;
        this.buttonActionStart = buttonActionStart;
        this.buttonActionEnd = buttonActionEnd;
        this.imageView = imageView;
        this.list = list;
        this.iconLeft = iconLeft;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The parent supplies layout params only. When attachToParent is true the root is added by
        // hand, so parent must then be non-null.
        View root = inflater.inflate(Layout.detailPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailPanelBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so every break below leaves id equal to the view
        // that was not found. For example, if titleText through labelRow are found but valueText
        // is not, the message names ResourceIds.valueText.
        missingId: {
            id = ResourceIds.detailTitleText;
            // The order of these lookups decides which id is reported when several views are
            // missing; only the first gap in this order is named.
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.dividerView;
                View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView != null) {
                    id = ResourceIds.groupTopStart;
                    Group groupTopStart = (Group) ViewBindings.findChildViewById(rootView, id);
                    if (groupTopStart != null) {
                        id = ResourceIds.labelText;
                        TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (labelText != null) {
                            id = ResourceIds.detailActionButton;
                            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                id = ResourceIds.labelRow;
                                ConstraintLayout labelRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (labelRow != null) {
                                    id = ResourceIds.valueText;
                                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (valueText != null) {
                                        id = ResourceIds.spacerView;
                                        View spacerView = ViewBindings.findChildViewById(rootView, id);
                                        if (spacerView != null) {
                                            id = ResourceIds.middleRow;
                                            ConstraintLayout middleRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (middleRow != null) {
                                                id = ResourceIds.groupBottomStart;
                                                Group groupBottomStart = (Group) ViewBindings.findChildViewById(rootView, id);
                                                if (groupBottomStart != null) {
                                                    id = ResourceIds.bottomRow;
                                                    ConstraintLayout bottomRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (bottomRow != null) {
                                                        id = ResourceIds.detailCaptionText;
                                                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (captionText != null) {
                                                            id = ResourceIds.loadingIndicator;
                                                            // Uses id loadingIndicator for the field named
                                                            // decorIcon.
                                                            AppCompatImageView decorIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (decorIcon != null) {
                                                                id = ResourceIds.noteText;
                                                                TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (noteText != null) {
                                                                    id = ResourceIds.buttonActionStart;
                                                                    MaterialButton buttonActionStart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                    if (buttonActionStart != null) {
                                                                        id = ResourceIds.buttonActionEnd;
                                                                        MaterialButton buttonActionEnd = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                        if (buttonActionEnd != null) {
                                                                            id = ResourceIds.detailImage;
                                                                            // From here the checks change shape. imageView is
                                                                            // fetched but not tested at once, and list and
                                                                            // iconLeft are fetched even when imageView is null.
                                                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            // The generic return type of findChildViewById lets
                                                                            // these two lookups skip the explicit cast. A view
                                                                            // of another type at that id still throws
                                                                            // ClassCastException at the assignment.
                                                                            RecyclerView list = ViewBindings.findChildViewById(rootView, com.is.android.R.id.bill_list);
                                                                            ImageView iconLeft = ViewBindings.findChildViewById(rootView, com.is.android.R.id.icon_left);
                                                                            // Picks the id to report. With imageView null, id
                                                                            // stays ResourceIds.detailImage. With imageView
                                                                            // found, a null list sets bill_list, or else a null
                                                                            // iconLeft sets icon_left. So if imageView is found
                                                                            // and both list and iconLeft are missing, the
                                                                            // message names bill_list.
                                                                            if (imageView != null && list == null) id = com.is.android.R.id.bill_list;
                                                                            else if (imageView != null && iconLeft == null) id = com.is.android.R.id.icon_left;
                                                                            // Succeeds only when all three late lookups returned
                                                                            // a view.
                                                                            if (imageView != null && list != null && iconLeft != null) {
                                                                                // All nineteen views have been found at this point.
                                                                                // The root cast to ConstraintLayout can still throw
                                                                                // ClassCastException.
                                                                                return new DetailPanelBinding((ConstraintLayout) rootView, titleText, dividerView, groupTopStart, labelText, actionButton, labelRow, valueText, spacerView, middleRow, groupBottomStart, bottomRow, captionText, decorIcon, noteText, buttonActionStart, buttonActionEnd, imageView, list, iconLeft);
                                                                            }
                                                                            // Reached when any of the last three is missing,
                                                                            // with id already set to the first missing one in
                                                                            // the order imageView, list, iconLeft.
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
        // getResourceName turns the numeric id left by the failing step into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
