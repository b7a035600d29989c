/*
 * Binds a detail screen laid out under a ScrollView root into one object of typed view references.
 * inflate builds the detail_screen layout, optionally adds it to the parent, and hands the root to
 * bind. bind looks up thirteen child IDs in a fixed order and builds nested bindings for the
 * header and footer sub-layouts along the way. The first lookup that returns null ends the search,
 * and a NullPointerException names that ID. The constructor runs only when every lookup succeeds.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class DetailScreenBinding implements ViewBinding {
    public final ScrollView root;

    public final MaterialButton actionButton;

    public final MaterialCardView card;

    /**
     * Wraps the child found by ResourceIds.header and is built by DetailHeaderBinding.bind while
     * this class binds. The raw header view is not kept as a field.
     */
    public final DetailHeaderBinding header;

    public final View dividerView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final Guideline startGuide;

    public final Guideline endGuide;

    public final AppCompatImageView iconImage;

    public final AppCompatImageView thumbImage;

    public final ConstraintLayout container;

    /**
     * Wraps the child found by ResourceIds.footer and is built through InputFormBinding.bind.
     */
    public final InputFormBinding footer;

    /**
     * This is the same object as root, because bind casts the view it receives into both fields.
     */
    public final ScrollView scrollView;

    /**
     * Filled from the child with ResourceIds.info_text.
     */
    public final AppCompatTextView priceText;

    public DetailScreenBinding(ScrollView root, MaterialButton actionButton,
            MaterialCardView card, DetailHeaderBinding header, View dividerView,
            AppCompatTextView titleText, AppCompatTextView subtitleText, Guideline startGuide,
            Guideline endGuide, AppCompatImageView iconImage, AppCompatImageView thumbImage,
            ConstraintLayout container, InputFormBinding footer, ScrollView scrollView,
            AppCompatTextView priceText) {
        this.root = root;
        this.actionButton = actionButton;
        this.card = card;
        this.header = header;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.iconImage = iconImage;
        this.thumbImage = thumbImage;
        this.container = container;
        this.footer = footer;
        this.scrollView = scrollView;
        this.priceText = priceText;
    }

    public static DetailScreenBinding bind(View view) {
        int id;
        // Each null lookup breaks out of this block with id set to the ID just tried, so the code
        // after the block can report exactly which view is absent. Later lookups are skipped once
        // one fails.
        missingId: {
            id = ResourceIds.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.card_view;
            MaterialCardView card = ViewBindings.findChildViewById(view, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.header;
            // Looked up as a plain View because only the nested binding built from it is stored.
            View headerView = ViewBindings.findChildViewById(view, id);
            if (headerView == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so the header's own children are resolved while
            // divider through info_text are still unchecked.
            DetailHeaderBinding header = DetailHeaderBinding.bind(headerView);

            id = ResourceIds.divider;
            View dividerView = ViewBindings.findChildViewById(view, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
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

            id = ResourceIds.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.thumb_image;
            AppCompatImageView thumbImage = ViewBindings.findChildViewById(view, id);
            if (thumbImage == null) {
                break missingId;
            }

            id = ResourceIds.container;
            ConstraintLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            // Like the header, this child is fetched as a plain View and kept only through the
            // binding made from it.
            View footerView = ViewBindings.findChildViewById(view, id);
            if (footerView == null) {
                break missingId;
            }
            InputFormBinding footer = InputFormBinding.bind(footerView);

            // A root that is not a ScrollView fails here with ClassCastException, before info_text
            // is looked up.
            ScrollView scrollView = (ScrollView) view;

            id = ResourceIds.info_text;
            AppCompatTextView priceText = ViewBindings.findChildViewById(view, id);
            if (priceText == null) {
                break missingId;
            }

            return new DetailScreenBinding((ScrollView) view, actionButton, card, header,
                    dividerView, titleText, subtitleText, startGuide, endGuide, iconImage,
                    thumbImage, container, footer, scrollView, priceText);
        }
        // Reached only through a break. The resource name makes the message readable instead of
        // showing a bare integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while not attaching lets the inflater give the root layout parameters
        // suited to parent without adding it yet.
        View root = inflater.inflate(Layout.detail_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding happens after any attachment, so the returned object refers to the same views
        // that are now in parent.
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        // Returns the ScrollView that bind received, which is the inflated root when created
        // through inflate.
        return root;
    }
}
