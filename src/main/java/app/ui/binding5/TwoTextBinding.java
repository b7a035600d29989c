/*
 * Binds the two_text layout, two text views placed between a start and an end guideline in a
 * ConstraintLayout root. inflate creates the layout and calls bind, which looks up the four
 * children in order and throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class TwoTextBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Guideline startGuide;

    public final TextView firstText;

    public final TextView secondText;

    public final Guideline endGuide;

    public TwoTextBinding(ConstraintLayout root, Guideline startGuide, TextView firstText,
            TextView secondText, Guideline endGuide) {
        this.root = root;
        this.startGuide = startGuide;
        this.firstText = firstText;
        this.secondText = secondText;
        this.endGuide = endGuide;
    }

    public static TwoTextBinding bind(View view) {
        int id;
        // If second_text is absent, firstText has already been found, end_guide is never searched,
        // and the break leaves id naming second_text for the message below.
        missingId: {
            id = ResourceIds.start_guide;
            Guideline startGuide = ViewBindings.findChildViewById(view, id);
            if (startGuide == null) {
                break missingId;
            }

            id = ResourceIds.first_text;
            TextView firstText = ViewBindings.findChildViewById(view, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds.second_text;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText == null) {
                break missingId;
            }

            id = ResourceIds.end_guide;
            Guideline endGuide = ViewBindings.findChildViewById(view, id);
            if (endGuide == null) {
                break missingId;
            }

            // The root is cast only once all four children are found; a root of another type
            // throws ClassCastException.
            return new TwoTextBinding((ConstraintLayout) view, startGuide, firstText, secondText,
                    endGuide);
        }
        // Converts the failed numeric ID into its resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with no attachment here gives the root layout parameters from parent
        // before it is added.
        View root = inflater.inflate(Layout.two_text, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed to bind, which is the inflated root when created
        // through inflate.
        return root;
    }
}
