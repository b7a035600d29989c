/*
 * Binds the loading_detail layout, whose root is a ScrollView, into typed references for its
 * texts, images, buttons, a SpinKitView loading indicator and a nested ComposeHostBinding. inflate
 * creates the layout and calls bind. bind resolves twelve child IDs in order, builds the nested
 * binding as soon as its host view is found, and throws a NullPointerException naming the first ID
 * that returns null. Only root comes from the given view itself; every other field is a separate
 * child.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class LoadingDetailBinding implements ViewBinding {
    public final ScrollView root;

    public final TextView titleText;

    public final MaterialButton actionButton;

    public final TextView descriptionText;

    public final AppCompatImageView coverImage;

    public final ConstraintLayout infoLayout;

    /**
     * Built by ComposeHostBinding.bind from the child with ResourceIds.stats_view. That child view
     * itself is not stored.
     */
    public final ComposeHostBinding statsBinding;

    public final MaterialButton retryButton;

    public final SpinKitView loadingView;

    public final AppCompatTextView labelText;

    /**
     * A real child looked up by ResourceIds.content_layout, distinct from root.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Filled from the child with ResourceIds.info_text.
     */
    public final TextView footerText;

    public final ImageView badgeImage;

    public LoadingDetailBinding(ScrollView root, TextView titleText, MaterialButton actionButton,
            TextView descriptionText, AppCompatImageView coverImage, ConstraintLayout infoLayout,
            ComposeHostBinding statsBinding, MaterialButton retryButton, SpinKitView loadingView,
            AppCompatTextView labelText, ConstraintLayout contentLayout, TextView footerText,
            ImageView badgeImage) {
        this.root = root;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
        this.statsBinding = statsBinding;
        this.retryButton = retryButton;
        this.loadingView = loadingView;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.badgeImage = badgeImage;
    }

    public static LoadingDetailBinding bind(View view) {
        int id;
        // A null from any lookup breaks out of this block with id naming that lookup. For example,
        // if cover_image is absent, info_layout and everything after it are never searched, and
        // the message names cover_image.
        missingId: {
            id = ResourceIds.detail_title_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.detail_action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(view, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.cover_image;
            AppCompatImageView coverImage = ViewBindings.findChildViewById(view, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.info_layout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(view, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ResourceIds.stats_view;
            // Kept only long enough to build the nested binding below.
            View statsView = ViewBindings.findChildViewById(view, id);
            if (statsView == null) {
                break missingId;
            }
            // Runs before the retry button and the later lookups, so the nested layout is bound
            // even if a later ID then turns out to be missing.
            ComposeHostBinding statsBinding = ComposeHostBinding.bind(statsView);

            id = ResourceIds.detail_retry_button;
            MaterialButton retryButton = ViewBindings.findChildViewById(view, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ResourceIds.loading_view;
            // The SpinKitView is typed directly here, so the layout must declare that exact view
            // class at this ID.
            SpinKitView loadingView = ViewBindings.findChildViewById(view, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            AppCompatTextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.info_text;
            TextView footerText = ViewBindings.findChildViewById(view, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(view, id);
            if (badgeImage == null) {
                break missingId;
            }

            // The root cast happens only after all twelve children are found, and it throws
            // ClassCastException if the view is not a ScrollView.
            return new LoadingDetailBinding((ScrollView) view, titleText, actionButton, descriptionText, coverImage, infoLayout, statsBinding, retryButton, loadingView, labelText, contentLayout, footerText, badgeImage);
        }
        // Reached only through a break, with id still holding the failed lookup's ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LoadingDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Using parent here gives the root suitable layout parameters while leaving it unattached
        // until the check below.
        View root = inflater.inflate(Layout.loading_detail, parent, false);
        // parent must be non-null when this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        // Returns the ScrollView passed to bind.
        return root;
    }
}
