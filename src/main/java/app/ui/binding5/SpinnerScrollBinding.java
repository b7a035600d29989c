/*
 * Binds the spinner_scroll layout, a ScrollView root over a content area with a title, two
 * dividers, an icon and badge, primary and secondary buttons, a SpinKitView loading indicator, a
 * Group and three text views. inflate creates the tree and hands it to bind. bind resolves
 * thirteen required children in a fixed order. It either returns one instance holding them all or
 * throws with the resource name of the first id it could not find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class SpinnerScrollBinding implements ViewBinding {
    public final ScrollView rootView;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView titleText;

    /**
     * Found under the id divider, the id SpinnerListBinding stores as divider; bottomDivider uses
     * bottom_divider.
     */
    public final View topDivider;

    public final View bottomDivider;

    public final AppCompatImageView iconView;

    public final AppCompatImageView badgeView;

    public final MaterialButton primaryButton;

    /**
     * Found under loading_view and assigned as a SpinKitView, so a tree whose loading_view has
     * another view type fails at this assignment with ClassCastException.
     */
    public final SpinKitView spinner;

    public final Group group;

    public final AppCompatTextView nameText;

    public final AppCompatTextView detailText;

    /**
     * Found under label_text, which SpinnerListBinding binds as footerText and IncludedRowsBinding
     * as labelText.
     */
    public final AppCompatTextView countText;

    public final MaterialButton secondaryButton;

    public SpinnerScrollBinding(@NonNull ScrollView rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView titleText,
            @NonNull View topDivider, @NonNull View bottomDivider,
            @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView badgeView,
            @NonNull MaterialButton primaryButton, @NonNull SpinKitView spinner,
            @NonNull Group group, @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView countText,
            @NonNull MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.primaryButton = primaryButton;
        this.spinner = spinner;
        this.group = group;
        this.nameText = nameText;
        this.detailText = detailText;
        this.countText = countText;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Covariant return, so callers get the ScrollView without casting.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. The explicit addView attaches the root
        // when asked, which needs a non-null parent.
        View root = inflater.inflate(Layout.spinner_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerScrollBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step stores its id before the search, so the break carries it out. For example, if
        // everything through primary_button exists but loading_view is absent, the eighth check
        // breaks with id set to loading_view and the message names it.
        missingId: {
            id = ResourceIds.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = ResourceIds.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = ResourceIds.icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ResourceIds.badge_view;
            AppCompatImageView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = ResourceIds.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.loading_view;
            SpinKitView spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = ResourceIds.content_group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ResourceIds.name_text;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.detail_text;
            AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // secondary_button is checked last, so it is reported only when all twelve earlier
            // views exist.
            id = ResourceIds.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The cast requires a ScrollView root and is reached only after all thirteen lookups
            // pass.
            return new SpinnerScrollBinding((ScrollView) rootView, contentLayout, titleText,
                topDivider, bottomDivider, iconView, badgeView, primaryButton, spinner, group,
                nameText, detailText, countText, secondaryButton);
        }
        // id is the last one assigned before the break, so the name is that of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
