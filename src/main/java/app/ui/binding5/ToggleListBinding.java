/*
 * Binds the toggle_list layout, a ConstraintLayout holding two buttons, a
 * MaterialButtonToggleGroup, a constraint Group, a status text, a RecyclerView and a
 * SwipeRefreshLayout, into typed references. inflate creates the layout and hands its root to
 * bind. bind looks up eight child IDs in order and wraps the list_header child in a nested
 * RootViewBinding. It throws a NullPointerException naming the first ID that is absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ToggleListBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final MaterialButton primaryButton;

    public final MaterialButtonToggleGroup toggleGroup;

    /**
     * A ConstraintLayout Group only controls the visibility and elevation of the views it
     * references, so changing it affects those views rather than holding children of its own.
     */
    public final Group groupView;

    public final TextView statusText;

    /**
     * Built by RootViewBinding.bind from the child with ResourceIds.list_header. The raw header
     * view is not stored.
     */
    public final RootViewBinding headerBinding;

    public final MaterialButton secondaryButton;

    public final RecyclerView listView;

    public final SwipeRefreshLayout refreshLayout;

    public ToggleListBinding(ConstraintLayout root, MaterialButton primaryButton,
            MaterialButtonToggleGroup toggleGroup, Group groupView, TextView statusText,
            RootViewBinding headerBinding, MaterialButton secondaryButton, RecyclerView listView,
            SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.toggleGroup = toggleGroup;
        this.groupView = groupView;
        this.statusText = statusText;
        this.headerBinding = headerBinding;
        this.secondaryButton = secondaryButton;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    public static ToggleListBinding bind(View view) {
        int id;
        // Any null lookup breaks here with id set to that lookup's ID. For example, a missing
        // status_text stops the search before the header is bound, and the message names
        // status_text.
        missingId: {
            id = ResourceIds.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.toggle_group;
            MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(view, id);
            if (toggleGroup == null) {
                break missingId;
            }

            id = ResourceIds.group_view;
            Group groupView = ViewBindings.findChildViewById(view, id);
            if (groupView == null) {
                break missingId;
            }

            id = ResourceIds.status_text;
            TextView statusText = ViewBindings.findChildViewById(view, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.list_header;
            // Fetched as a plain View because only the nested binding made from it is kept.
            View headerView = ViewBindings.findChildViewById(view, id);
            if (headerView == null) {
                break missingId;
            }
            // Runs before the secondary button, list and refresh layout are looked up, so the
            // header binding exists even when one of those later turns out to be missing.
            RootViewBinding headerBinding = RootViewBinding.bind(headerView);

            id = ResourceIds.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(view, id);
            if (listView == null) {
                break missingId;
            }

            id = ResourceIds.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all
            // eight lookups have passed.
            return new ToggleListBinding((ConstraintLayout) view, primaryButton, toggleGroup,
                    groupView, statusText, headerBinding, secondaryButton, listView, refreshLayout);
        }
        // Resolves the failing ID to its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToggleListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent provides layout parameters for the root, while attachment is handled by the check
        // below.
        View root = inflater.inflate(Layout.toggle_list, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind was given.
        return root;
    }
}
