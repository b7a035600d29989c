/*
 * Holds typed references to a ConstraintLayout-rooted layout that contains guidelines, two images,
 * a button, a frame container, three text views, a plain view and a ViewStub. bind looks up eleven
 * child IDs in order and either builds the binding or throws a NullPointerException that names the
 * first missing one. There is no inflate method, so the caller supplies an already inflated root.
 * Every field is final and fixed once bind returns.
 */
package app.ui.binding5;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.ResourceIds;

public final class StubLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Taken from the child with ResourceIds.divider.
     */
    public final View overlay;

    public final Guideline startGuide;

    public final Guideline endGuide;

    public final AppCompatImageView bannerImage;

    public final MaterialButton actionButton;

    /**
     * A FrameLayout child found by ResourceIds.frame_container; this class adds nothing to it.
     */
    public final FrameLayout frameContainer;

    /**
     * Refers to the stub itself. Once a ViewStub is inflated it removes itself from its parent, so
     * this field keeps pointing at the detached stub rather than at the inflated content.
     */
    public final ViewStub stubView;

    public final AppCompatImageView closeImage;

    public final AppCompatTextView titleText;

    public final AppCompatTextView bodyText;

    public final AppCompatTextView captionText;

    public StubLayoutBinding(ConstraintLayout root, View overlay, Guideline startGuide,
            Guideline endGuide, AppCompatImageView bannerImage, MaterialButton actionButton,
            FrameLayout frameContainer, ViewStub stubView, AppCompatImageView closeImage,
            AppCompatTextView titleText, AppCompatTextView bodyText, AppCompatTextView captionText) {
        this.root = root;
        this.overlay = overlay;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.bannerImage = bannerImage;
        this.actionButton = actionButton;
        this.frameContainer = frameContainer;
        this.stubView = stubView;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
    }

    public static StubLayoutBinding bind(View view) {
        int id;
        // Every lookup that returns null breaks to the code after this block, where id still names
        // the lookup that failed. Later children are not searched.
        missingId: {
            id = ResourceIds.divider;
            View overlay = ViewBindings.findChildViewById(view, id);
            if (overlay == null) {
                break missingId;
            }

            id = ResourceIds.start_guideline;
            Guideline startGuide = ViewBindings.findChildViewById(view, id);
            if (startGuide == null) {
                break missingId;
            }

            id = ResourceIds.end_guideline;
            Guideline endGuide = ViewBindings.findChildViewById(view, id);
            if (endGuide == null) {
                break missingId;
            }

            id = ResourceIds.banner_image;
            AppCompatImageView bannerImage = ViewBindings.findChildViewById(view, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = ResourceIds.banner_action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            // The child with ResourceIds.footer must be a ViewStub at the time bind runs, because
            // the result is typed as ViewStub.
            ViewStub stubView = ViewBindings.findChildViewById(view, id);
            if (stubView == null) {
                break missingId;
            }

            id = ResourceIds.close_image;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(view, id);
            if (closeImage == null) {
                break missingId;
            }

            id = ResourceIds.banner_title_text;
            // Found by ResourceIds.banner_title_text; the three text fields come from three
            // distinct IDs.
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.body_text;
            AppCompatTextView bodyText = ViewBindings.findChildViewById(view, id);
            if (bodyText == null) {
                break missingId;
            }

            id = ResourceIds.caption_text;
            AppCompatTextView captionText = ViewBindings.findChildViewById(view, id);
            if (captionText == null) {
                break missingId;
            }

            // The root is cast only after all eleven lookups pass, and a non-ConstraintLayout root
            // throws ClassCastException here.
            return new StubLayoutBinding((ConstraintLayout) view, overlay, startGuide, endGuide, bannerImage, actionButton, frameContainer, stubView, closeImage, titleText, bodyText, captionText);
        }
        // Looks up the name of the ID that failed so the exception message is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received.
        return root;
    }
}
