/*
 * Wraps an already inflated ConstraintLayout that holds a button and a RecyclerView. bind looks up
 * both views once and throws a NullPointerException naming the first id not found. Only bind is
 * provided, so the caller inflates the layout itself.
 */
package app.ui.binding5;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerButtonBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * Found under the action_button id, not under an id matching the field name.
     */
    public final MaterialButton button;
    public final RecyclerView list;

    public RecyclerButtonBinding(ConstraintLayout root, MaterialButton button, RecyclerView list) {
        this.root = root;
        this.button = button;
        this.list = list;
    }

    public static RecyclerButtonBinding bind(View rootView) {
        MaterialButton button;
        RecyclerView list;
        int missingId;
        {
            button = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.action_button);
            if (button != null) {
                // The list is looked up only after the button was found, so with both absent the
                // message names action_button.
                list = (RecyclerView) ViewBindings.findChildViewById(rootView, ResourceIds.list);
                if (list != null) {
                    return new RecyclerButtonBinding((ConstraintLayout) rootView, button, list);
                }
                missingId = ResourceIds.list;
            }
            else {
                missingId = ResourceIds.action_button;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
