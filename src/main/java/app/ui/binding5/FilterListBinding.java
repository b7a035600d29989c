/*
 * Binds the filter_list layout into one object of typed references: a ConstraintLayout root
 * holding a divider, guidelines, a radio button, a RecyclerView, a retry button, an image and
 * three text views. inflate creates the layout and passes its root to bind. bind looks up ten
 * child IDs one after another and either builds the binding or throws a NullPointerException
 * naming the first ID it could not find. No nested bindings are involved, so every field except
 * root comes from a single lookup.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class FilterListBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout.
     */
    public final ConstraintLayout root;

    public final View divider;

    public final TextView titleText;

    public final Guideline startGuide;

    public final RadioButton filterRadio;

    public final RecyclerView itemList;

    public final MaterialButton retryButton;

    public final Guideline endGuide;

    public final ImageView emptyIcon;

    public final TextView countText;

    public final TextView hintText;

    public FilterListBinding(ConstraintLayout root, View divider, TextView titleText,
            Guideline startGuide, RadioButton filterRadio, RecyclerView itemList,
            MaterialButton retryButton, Guideline endGuide, ImageView emptyIcon,
            TextView countText, TextView hintText) {
        this.root = root;
        this.divider = divider;
        this.titleText = titleText;
        this.startGuide = startGuide;
        this.filterRadio = filterRadio;
        this.itemList = itemList;
        this.retryButton = retryButton;
        this.endGuide = endGuide;
        this.emptyIcon = emptyIcon;
        this.countText = countText;
        this.hintText = hintText;
    }

    public static FilterListBinding bind(View view) {
        int id;
        // Each failed lookup breaks out here with id already set to the ID just tried. For
        // instance, a missing filter_radio skips the item_list through hint_text lookups and
        // reports filter_radio.
        missingId: {
            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.list_title_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.start_guide;
            Guideline startGuide = ViewBindings.findChildViewById(view, id);
            if (startGuide == null) {
                break missingId;
            }

            id = ResourceIds.filter_radio;
            RadioButton filterRadio = ViewBindings.findChildViewById(view, id);
            if (filterRadio == null) {
                break missingId;
            }

            id = ResourceIds.item_list;
            // The RecyclerView is only located here; no adapter or layout manager is set by this
            // class.
            RecyclerView itemList = ViewBindings.findChildViewById(view, id);
            if (itemList == null) {
                break missingId;
            }

            id = ResourceIds.retry_button;
            MaterialButton retryButton = ViewBindings.findChildViewById(view, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ResourceIds.end_guide;
            Guideline endGuide = ViewBindings.findChildViewById(view, id);
            if (endGuide == null) {
                break missingId;
            }

            id = ResourceIds.empty_icon;
            ImageView emptyIcon = ViewBindings.findChildViewById(view, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = ResourceIds.count_text;
            TextView countText = ViewBindings.findChildViewById(view, id);
            if (countText == null) {
                break missingId;
            }

            id = ResourceIds.hint_text;
            TextView hintText = ViewBindings.findChildViewById(view, id);
            if (hintText == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the view given to bind is not a
            // ConstraintLayout. This cast runs only after all ten children were found.
            return new FilterListBinding((ConstraintLayout) view, divider, titleText, startGuide,
                    filterRadio, itemList, retryButton, endGuide, emptyIcon, countText, hintText);
        }
        // Converts the failing numeric ID into its resource name so the exception message
        // identifies the view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FilterListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout parameters during inflation, but attachment is left to the check
        // below.
        View root = inflater.inflate(Layout.filter_list, parent, false);
        // When true, parent must be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child in the freshly inflated layout surfaces here as the
        // NullPointerException from bind.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root ConstraintLayout fixed at construction.
        return root;
    }
}
