/*
 * Holds typed references to the views of one action-row layout. inflate builds the layout from the
 * resource StringIds.actionRow and passes the new root to bind. bind finds the close button, icon
 * and action button under that root and fails on the first one that is absent. All four fields are
 * final, so a binding stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionRowBinding implements ViewBinding {

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout root;

    public ActionRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton, @NonNull ImageView iconImage, @NonNull MaterialButton actionButton) {
        this.root = rootView;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.actionRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionRowBinding bind(@NonNull View rootView) {
        int i;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, ViewIds.closeButton);
        if (imageButton != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.logo);
            if (imageView != null) {
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ViewIds.actionButton);
                if (materialButton != null) {
                    return new ActionRowBinding((RelativeLayout) rootView, imageButton, imageView, materialButton);
                }
                i = ViewIds.actionButton;
            } else {
                i = ViewIds.logo;
            }
        } else {
            i = ViewIds.closeButton;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
