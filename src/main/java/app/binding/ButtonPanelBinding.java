/*
 * Wraps the views of the normal panel button layout so callers reach its title, two buttons, image
 * and message as typed fields. `inflate` builds the view tree and passes its root to `bind`.
 * `bind` looks up each child by id in a fixed order and either builds the binding or throws on the
 * first missing view. `bind` can also be called directly on a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code item_normal_panel_button.xml}. */
public final class ButtonPanelBinding implements ViewBinding {
    /**
     * The top view of the layout: the same object `bind` receives, cast to `ConstraintLayout`.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final TextView message;

    public ButtonPanelBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
            @NonNull MaterialButton primaryButton, @NonNull ImageView image,
            @NonNull MaterialButton secondaryButton, @NonNull TextView message) {
        this.root = root;
        this.title = title;
        this.primaryButton = primaryButton;
        this.image = image;
        this.secondaryButton = secondaryButton;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with `attachToRoot` false returns the layout's own root rather than the
        // parent, which is what `bind` expects; attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_normal_panel_button, parent, false);
        // When `attachToParent` is true, `parent` must be non-null, because `addView` is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // `id` is set before each lookup, so after a break it still holds the id of the view that
        // was not found.
        int id;
        missingId: {
            id = R.id.panel_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.primary_button;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.button_panel_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The root is cast only after all five children are found, so a root that is not a
            // `ConstraintLayout` throws `ClassCastException` here.
            return new ButtonPanelBinding((ConstraintLayout) rootView, title, primaryButton, image,
                    secondaryButton, message);
        }
        // Reached only through a break. If title and primary button are found but
        // `button_panel_image` is not, `id` holds `R.id.button_panel_image` and the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
