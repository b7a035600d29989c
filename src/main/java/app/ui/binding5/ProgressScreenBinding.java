/*
 * Holds the views of the progress screen layout as final fields: two guidelines, a progress bar,
 * two plain views, two images, a scrim view, title and message texts and a constraint Group.
 * inflate creates Layout.progress_screen and passes it to bind. bind looks up the eleven children
 * in order, stops with a NullPointerException naming the first missing id, and casts the root to
 * ConstraintLayout.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ProgressScreenBinding implements ViewBinding {
    /**
     * Several fields share a type, such as the two guidelines, the two images and the two texts.
     * Only the argument order in bind and the constructor keeps them apart.
     */
    public final ConstraintLayout root;
    public final Guideline topGuide;
    public final ProgressBar progressBar;
    public final View leftView;
    public final View rightView;
    public final ImageView image;
    public final Guideline bottomGuide;
    public final View scrim;
    public final ImageView badge;
    public final TextView titleText;
    public final TextView messageText;
    public final Group contentGroup;

    /**
     * Stores the arguments as given; only bind checks them for null.
     */
    public ProgressScreenBinding(
            ConstraintLayout root,
            Guideline topGuide,
            ProgressBar progressBar,
            View leftView,
            View rightView,
            ImageView image,
            Guideline bottomGuide,
            View scrim,
            ImageView badge,
            TextView titleText,
            TextView messageText,
            Group contentGroup)
    {
        this.root = root;
        this.topGuide = topGuide;
        this.progressBar = progressBar;
        this.leftView = leftView;
        this.rightView = rightView;
        this.image = image;
        this.bottomGuide = bottomGuide;
        this.scrim = scrim;
        this.badge = badge;
        this.titleText = titleText;
        this.messageText = messageText;
        this.contentGroup = contentGroup;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates against the parent for layout parameters without attaching; addView attaches only
     * when attachToParent is true, and that requires a non-null parent.
     */
    public static ProgressScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.progress_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Results are typed by inference from each local variable. That still casts at run time, so a
     * view of the wrong class throws ClassCastException and not the missing-view exception.
     */
    public static ProgressScreenBinding bind(View root) {
        String missingId;
        int id;

        id = ResourceIds.top_guide;
        Guideline topGuide = ViewBindings.findChildViewById(root, id);
        // Failure path: the id's resource name goes into the message, and the remaining lookups
        // are skipped.
        if (topGuide == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
        if (progressBar == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.left_view;
        View leftView = ViewBindings.findChildViewById(root, id);
        if (leftView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rightView is filled from the separator id.
        id = ResourceIds.separator;
        View rightView = ViewBindings.findChildViewById(root, id);
        if (rightView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.image;
        ImageView image = ViewBindings.findChildViewById(root, id);
        if (image == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.bottom_guide;
        Guideline bottomGuide = ViewBindings.findChildViewById(root, id);
        if (bottomGuide == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.scrim;
        View scrim = ViewBindings.findChildViewById(root, id);
        if (scrim == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.badge;
        ImageView badge = ViewBindings.findChildViewById(root, id);
        if (badge == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.progress_title;
        TextView titleText= ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.progress_message;
        TextView messageText = ViewBindings.findChildViewById(root, id);
        if (messageText == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The group is looked up last. If it is absent, the whole bind still fails, even though
        // every other view was found.
        id = ResourceIds.content_group;
        Group contentGroup = ViewBindings.findChildViewById(root, id);
        if (contentGroup == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Requires a ConstraintLayout root; any other class throws ClassCastException here.
        return new ProgressScreenBinding(
            (ConstraintLayout)root,
            topGuide,
            progressBar,
            leftView,
            rightView,
            image,
            bottomGuide,
            scrim,
            badge,
            titleText,
            messageText,
            contentGroup);
    }
}
