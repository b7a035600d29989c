/*
 * Binds the scroll_list layout. Its root is a ScrollView holding two buttons, a header area with
 * title, subtitle and icon, a constraint Group, a footer text, and a list area with a RecyclerView
 * and a count text. inflate creates the tree and delegates to bind. bind resolves all twelve
 * required children in a fixed order and returns them in one instance, or throws naming the first
 * id it could not find. getRoot returns the ScrollView type, so callers need no cast.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollListBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the given root to ScrollView, so a ScrollView root is a
     * precondition of bind.
     */
    public final ScrollView rootView;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    /**
     * Set from the view with id header_divider.
     */
    public final View divider;

    public final ConstraintLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView icon;

    /**
     * A ConstraintLayout Group found by icon_group. It is a helper that refers to other views by
     * id rather than a container that holds them.
     */
    public final Group group;

    public final TextView footerText;

    /**
     * Found by list_layout, and distinct from container.
     */
    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final TextView countText;

    public ScrollListBinding(@NonNull ScrollView rootView, @NonNull MaterialButton firstButton,
            @NonNull MaterialButton secondButton, @NonNull View divider,
            @NonNull ConstraintLayout container, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView icon, @NonNull Group group,
            @NonNull TextView footerText, @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView countText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.divider = divider;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.group = group;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.countText = countText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attachment happens through addView when
        // attachToParent is true, and that path needs a non-null parent.
        View root = inflater.inflate(Layout.scroll_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Twelve lookups run top to bottom, and each assigns id before searching, so when one
        // returns null the break carries that id out. With the buttons, divider and container
        // present but header_title absent, the fifth check breaks and the message names
        // header_title.
        missingId: {
            id = ResourceIds.first_button;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ResourceIds.second_button;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ResourceIds.header_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.header_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.header_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.icon_group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ResourceIds.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.list_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // Runs only after all twelve lookups succeed. The cast throws ClassCastException if
            // the root is not a ScrollView.
            return new ScrollListBinding((ScrollView) rootView, firstButton, secondButton, divider,
                container, titleText, subtitleText, icon, group, footerText, contentLayout,
                recyclerView, countText);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
