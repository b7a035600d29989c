/*
 * Binds the included_rows layout: a ConstraintLayout root holding a separator, an image row, a
 * content area, a label and two included sub-layouts. inflate creates the tree and passes it to
 * bind. bind finds each required child in a fixed order. For the two include points it hands the
 * found view to HeaderItemBinding.bind, so those fields hold nested bindings rather than raw
 * views. The first id not found ends the lookups and goes into the exception message.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class IncludedRowsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View separator;

    public final ImageView imageView;

    public final TextView textView;

    /**
     * Nested binding built from the view with id row_include. footerInclude below is a second
     * HeaderItemBinding of the same type, built from footer_include.
     */
    public final HeaderItemBinding rowInclude;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView labelText;

    public final HeaderItemBinding footerInclude;

    public IncludedRowsBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
            @NonNull ImageView imageView, @NonNull TextView textView,
            @NonNull HeaderItemBinding rowInclude, @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatTextView labelText, @NonNull HeaderItemBinding footerInclude) {
        this.rootView = rootView;
        this.separator = separator;
        this.imageView = imageView;
        this.textView = textView;
        this.rowInclude = rowInclude;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.footerInclude = footerInclude;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedRowsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can build matching layout params. The root is
        // added to parent by addView when attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(Layout.included_rows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedRowsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ResourceIds.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ResourceIds.row_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.row_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ResourceIds.row_include;
            View rowInclude = ViewBindings.findChildViewById(rootView, id);
            if (rowInclude == null) {
                break missingId;
            }
            // The include's root is bound right after it is found and before row_content is looked
            // up, so anything that nested bind throws surfaces before the later lookups run.
            HeaderItemBinding binding_rowInclude = HeaderItemBinding.bind(rowInclude);

            id = ResourceIds.row_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Same two-step pattern as row_include: find the included root, break if it is absent,
            // then wrap it.
            id = ResourceIds.footer_include;
            View footerInclude = ViewBindings.findChildViewById(rootView, id);
            if (footerInclude == null) {
                break missingId;
            }
            HeaderItemBinding binding_footerInclude = HeaderItemBinding.bind(footerInclude);

            return new IncludedRowsBinding((ConstraintLayout) rootView, separator, imageView,
                textView, binding_rowInclude, contentLayout, labelText, binding_footerInclude);
        }
        // Reached only through a break. id holds the last id assigned, for example label_text when
        // the label is the first missing view, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
