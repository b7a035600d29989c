/*
 * Wraps a line-icon layout: a title, a `LineIconViewV2` and three labels under a
 * `ConstraintLayout` root. Unlike the other bindings here it offers only `bind`, so the tree must
 * be inflated elsewhere and its root passed in. `bind` looks up each child by id in order and
 * throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calberio.core.ui.LineIconViewV2;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LineIconBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    /**
     * Refers to the same view as `root`; `bind` casts `rootView` for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LineIconViewV2 lineIcon;

    @NonNull
    public final TextView startLabel;

    @NonNull
    public final TextView middleLabel;

    @NonNull
    public final TextView endLabel;

    public LineIconBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
            @NonNull ConstraintLayout container, @NonNull LineIconViewV2 lineIcon,
            @NonNull TextView startLabel, @NonNull TextView middleLabel,
            @NonNull TextView endLabel) {
        this.root = root;
        this.title = title;
        this.container = container;
        this.lineIcon = lineIcon;
        this.startLabel = startLabel;
        this.middleLabel = middleLabel;
        this.endLabel = endLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LineIconBinding bind(@NonNull View rootView) {
        // `id` tracks the view being searched, so when a lookup fails the error can name it.
        int id;
        missingId: {
            id = R.id.line_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Cast from `rootView` before the remaining lookups. A root that is not a
            // `ConstraintLayout` throws `ClassCastException` here, before `line_icon` is searched.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.line_icon;
            // The found view must be a `LineIconViewV2`, or this cast throws.
            LineIconViewV2 lineIcon = (LineIconViewV2) ViewBindings.findChildViewById(rootView, id);
            if (lineIcon == null) {
                break missingId;
            }

            id = R.id.start_label;
            TextView startLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (startLabel == null) {
                break missingId;
            }

            id = R.id.middle_label;
            TextView middleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (middleLabel == null) {
                break missingId;
            }

            // The `endLabel` field is bound from `R.id.subtitle`.
            id = R.id.subtitle;
            TextView endLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (endLabel == null) {
                break missingId;
            }

            return new LineIconBinding((ConstraintLayout) rootView, title, container, lineIcon,
                    startLabel, middleLabel, endLabel);
        }
        // If the title and line icon exist but `start_label` does not, `id` holds
        // `R.id.start_label` and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
