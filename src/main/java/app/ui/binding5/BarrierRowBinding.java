/*
 * Wraps an inflated row layout whose root is a ConstraintLayout and resolves its child views into
 * typed fields once, so callers do not repeat id lookups. inflate builds the view tree from
 * Layout.barrier_row and hands it to bind. bind looks up six ids in a fixed order and stops at the
 * first one it cannot find, then either returns a fully populated instance or throws an exception
 * naming that id. The view found under included_row is passed to ScreenBinding.bind, so this
 * binding also carries that nested binding.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BarrierRowBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final Barrier barrier;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView detailText;
    /**
     * Holds the binding returned by ScreenBinding.bind for the view found under included_row,
     * rather than a plain view reference.
     */
    public final ScreenBinding includedRow;
    public final AppCompatTextView actionText;

    /**
     * Stores the references as given, with no null or type checks; bind is what guarantees that
     * every field is non-null.
     */
    public BarrierRowBinding(ConstraintLayout root, Barrier barrier, AppCompatTextView titleText, AppCompatTextView valueText, AppCompatTextView detailText, ScreenBinding includedRow, AppCompatTextView actionText) {
        this.root = root;
        this.barrier = barrier;
        this.titleText = titleText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.includedRow = includedRow;
        this.actionText = actionText;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which returns null when rootView is not a
     * ViewGroup. Otherwise it calls findViewById on each direct child in turn and returns the
     * first match. If rootView is null, every lookup fails, and the call ends in a
     * NullPointerException from getResources instead of the formatted message.
     */
    public static BarrierRowBinding bind(View rootView) {
        Barrier barrier;
        AppCompatTextView titleText;
        AppCompatTextView valueText;
        AppCompatTextView detailText;
        ScreenBinding screenBinding;
        View includedRowView;
        AppCompatTextView actionText;
        int missingId;
        {
            barrier = (Barrier) ViewBindings.findChildViewById(rootView, ResourceIds.barrier);
            if (barrier != null) {
                titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.title_text);
                if (titleText != null) {
                    valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.value_text);
                    if (valueText != null) {
                        detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.detail_text);
                        if (detailText != null) {
                            includedRowView = ViewBindings.findChildViewById(rootView, ResourceIds.included_row);
                            if (includedRowView != null) {
                                // ScreenBinding.bind runs before action_text is checked, so its
                                // work, and any exception it throws, happens even when action_text
                                // later turns out to be missing.
                                screenBinding = ScreenBinding.bind(includedRowView);
                                actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.action_text);
                                if (actionText != null) {
                                    // The root is cast only after all six lookups succeed, so a
                                    // root that is not a ConstraintLayout fails with
                                    // ClassCastException only when every child is present.
                                    return new BarrierRowBinding((ConstraintLayout) rootView, barrier, titleText, valueText, detailText, screenBinding, actionText);
                                }
                                missingId = ResourceIds.action_text;
                            }
                            else {
                                missingId = ResourceIds.included_row;
                            }
                        }
                        else {
                            missingId = ResourceIds.detail_text;
                        }
                    }
                    else {
                        missingId = ResourceIds.value_text;
                    }
                }
                else {
                    missingId = ResourceIds.title_text;
                }
            }
            else {
                missingId = ResourceIds.barrier;
            }
        }
        // missingId holds the first id in check order that was absent, and getResourceName turns
        // it into package:type/entry text. If both title_text and action_text are missing, the
        // message names title_text, because checking stopped there.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static BarrierRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int bindingRoot;
        bindingRoot = Layout.barrier_row;
        // Inflating with attachToRoot false lets the inflater use parent only to build layout
        // params for the root; the view is added separately afterwards. When attachToParent is
        // true, parent must not be null, because addView is called on it.
        View root = inflater.inflate(bindingRoot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
