/*
 * Gives typed access to the detail card layout: a LinearLayout root holding a card, a separator,
 * two guidelines, two icons, top and bottom ConstraintLayouts, an action button, a constraint
 * Group and seven text labels. inflate builds Layout.detail_card and passes the result to bind.
 * bind looks up all seventeen children by id, in the order the fields are declared, and throws a
 * NullPointerException naming the first id it cannot find. The constructor runs only when every
 * lookup succeeds, so a binding returned by bind has no null fields.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class DetailCardBinding implements ViewBinding {

    /**
     * bind casts the view it is given to this type, so the top element of the layout must be a
     * LinearLayout.
     */
    public final LinearLayout root;
    public final MaterialCardView cardView;
    public final View separator;
    /**
     * Guideline views show no content; they act as positioning anchors for constraints inside
     * their ConstraintLayout.
     */
    public final Guideline startGuide;
    public final Guideline endGuide;
    public final AppCompatImageView iconPrimary;
    public final AppCompatImageView iconSecondary;
    public final ConstraintLayout layoutTop;
    public final ConstraintLayout layoutBottom;
    public final MaterialButton actionButton;
    /**
     * A constraint Group sets the visibility of the views it references all together. It is found
     * by id like any other view.
     */
    public final Group contentGroup;
    /**
     * The seven labels share one type. bind fills them from label_1 to label_7 and passes them in
     * that order, so reordering constructor parameters or arguments would swap labels without any
     * compile error.
     */
    public final AppCompatTextView label1, label2, label3, label4, label5, label6, label7;

    /**
     * Copies each argument into its field, one to one, with no validation.
     */
    public DetailCardBinding(
            LinearLayout root, 
            MaterialCardView cardView,
            View separator,
            Guideline startGuide,
            Guideline endGuide,
            AppCompatImageView iconPrimary,
            AppCompatImageView iconSecondary,
            ConstraintLayout layoutTop,
            ConstraintLayout layoutBottom,
            MaterialButton actionButton,
            Group contentGroup,
            AppCompatTextView label1,
            AppCompatTextView label2,
            AppCompatTextView label3,
            AppCompatTextView label4,
            AppCompatTextView label5,
            AppCompatTextView label6,
            AppCompatTextView label7)
    {
        this.root = root;
        this.cardView = cardView;
        this.separator = separator;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.actionButton = actionButton;
        this.contentGroup = contentGroup;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The parent supplies layout parameters while attachToRoot stays false; addView attaches the
     * root only when attachToParent is true. A null parent with true throws NullPointerException.
     */
    public static DetailCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.detail_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Lookups search only the views below root, not root itself. Each result is cast explicitly to
     * its field type, so a view of the wrong class throws ClassCastException at the cast, before
     * the null check.
     */
    public static DetailCardBinding bind(View root) {
        String missingId;
        int id;

        id = ResourceIds.card_view;
        MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(root, id);
        // The id is turned into its resource name only on this failure path, so the message shows
        // the name and not a number. The first miss ends bind, and later ids are not examined.
        if (cardView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        // Held as a plain View, so a view of any class with this id is accepted.
        id = ResourceIds.separator;
        View separator = (View) ViewBindings.findChildViewById(root, id);
        if (separator == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        id = ResourceIds.guide_start;
        Guideline startGuide = (Guideline) ViewBindings.findChildViewById(root, id);
        if (startGuide == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        id = ResourceIds.guide_end;
        Guideline endGuide = (Guideline) ViewBindings.findChildViewById(root, id);
        if (endGuide == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        id = ResourceIds.icon_primary;
        AppCompatImageView iconPrimary = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (iconPrimary == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.icon_secondary;
        AppCompatImageView iconSecondary = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (iconSecondary == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.layout_top;
        ConstraintLayout layoutTop = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (layoutTop == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.layout_bottom;
        ConstraintLayout layoutBottom = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (layoutBottom == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.action_button;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (actionButton == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Stored as contentGroup but looked up under the detail_group id, so renaming the id means
        // changing this line, not the field.
        id = ResourceIds.detail_group;
        Group contentGroup = (Group) ViewBindings.findChildViewById(root, id);
        if (contentGroup == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The labels are checked one by one. For example, if label_4 is absent, labels 1 to 3 were
        // found but no binding is built, and the exception names label_4.
        id = ResourceIds.label_1;
        AppCompatTextView label1 = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (label1 == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.label_2;
        AppCompatTextView label2 = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (label2 == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.label_3;
        AppCompatTextView label3 = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (label3 == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.label_4;
        AppCompatTextView label4 = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (label4 == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.label_5;
        AppCompatTextView label5 = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (label5 == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.label_6;
        AppCompatTextView label6 = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (label6 == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.label_7;
        AppCompatTextView label7 = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (label7 == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast of root to LinearLayout comes last. A wrong root class is therefore reported
        // only once all seventeen children have been found.
        return new DetailCardBinding(
            (LinearLayout) root, 
            cardView, 
            separator, 
            startGuide, 
            endGuide, 
            iconPrimary, 
            iconSecondary,
            layoutTop,
            layoutBottom,
            actionButton,
            contentGroup,
            label1,
            label2,
            label3,
            label4,
            label5,
            label6,
            label7);
    }
}
