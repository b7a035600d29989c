/*
 * Binds the spinner_list layout: a ScrollView root over a content area with headings, an icon and
 * badge, a SpinKitView loading indicator, a Group, a name label, an action button and a footer
 * text. inflate builds the tree and defers to bind. bind finds the eleven required children in
 * order and returns them together, or throws with the first missing id's resource name. Fields are
 * final and hold the views found at bind time.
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

public final class SpinnerListBinding implements ViewBinding {
    public final ScrollView rootView;

    public final ConstraintLayout contentLayout;

    public final View divider;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView iconView;

    public final AppCompatImageView badgeView;

    /**
     * Found under loading_view and cast as SpinKitView. The same id is bound as an
     * AppCompatImageView in CardGuidelineBinding, so the type depends on the layout being bound.
     */
    public final SpinKitView spinner;

    public final Group group;

    /**
     * labelText comes from name_text, while footerText below comes from label_text; the field
     * names do not follow the ids.
     */
    public final AppCompatTextView labelText;

    public final MaterialButton actionButton;

    public final AppCompatTextView footerText;

    public SpinnerListBinding(@NonNull ScrollView rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull View divider,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView badgeView,
            @NonNull SpinKitView spinner, @NonNull Group group,
            @NonNull AppCompatTextView labelText, @NonNull MaterialButton actionButton,
            @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.spinner = spinner;
        this.group = group;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.footerText = footerText;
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
    public static SpinnerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives matching layout params. addView then
        // attaches the root when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(Layout.spinner_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in the order the fields are declared. For example, with content_layout,
        // divider and heading_text present but subheading_text absent, id is subheading_text when
        // the fourth check breaks, and that name goes into the exception.
        missingId: {
            id = ResourceIds.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.heading_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.subheading_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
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
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after all eleven children were found.
            return new SpinnerListBinding((ScrollView) rootView, contentLayout, divider, titleText,
                subtitleText, iconView, badgeView, spinner, group, labelText, actionButton,
                footerText);
        }
        // Only a break gets here, right after a null check on the view whose id was just assigned,
        // so id always names a missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
