/*
 * Gives typed access to the views of Layout.buttonImageText. inflate builds the layout and hands
 * its root to bind, which finds a button, an icon and a caption below the root. bind either
 * returns a binding with every field set or throws NullPointerException naming the first view it
 * could not find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ButtonImageTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialButton actionButton;

    public final ImageView decorIcon;

    /**
     * Not looked up: bind fills this with the root view itself, so imageRow and rootView are the
     * same object.
     */
    public final ConstraintLayout imageRow;

    public final TextView captionText;

    public ButtonImageTextBinding(ConstraintLayout rootView, MaterialButton actionButton, ImageView decorIcon,
                                  ConstraintLayout imageRow, TextView captionText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.decorIcon = decorIcon;
        this.imageRow = imageRow;
        this.captionText = captionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // suited to the parent without adding it. The view is added by hand only when
        // attachToParent is true, and parent must be non-null in that case.
        View root = inflater.inflate(Layout.buttonImageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonImageTextBinding bind(View rootView) {
        int id;
        // id always holds the last id tried, so a break at the first missing view leaves the throw
        // naming that view. For example, if the button is found but the icon is not, id is
        // ResourceIds.decorIcon.
        missingId: {
            id = ResourceIds.actionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ResourceIds.decorIcon;
                ImageView decorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (decorIcon != null) {
                    // findChildViewById only searches below the root, so the root is taken by a
                    // cast. This cast runs before the caption lookup, so a root that is not a
                    // ConstraintLayout throws ClassCastException even when the caption is also
                    // missing.
                    ConstraintLayout imageRow = (ConstraintLayout) rootView;
                    id = ResourceIds.captionText;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        return new ButtonImageTextBinding((ConstraintLayout) rootView, actionButton, decorIcon,
                                imageRow, captionText);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
