/*
 * Wraps the progress layout: a `LinearLayout` root holding one `ProgressBar`. `inflate` builds the
 * tree unattached and passes its root to `bind`. `bind` throws if `progress_bar` is missing and
 * otherwise builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code include_progress.xml}. */
public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ProgressBar progressBar;

    public ProgressBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so `bind` gets the `LinearLayout`; a true `attachToParent` needs a
        // non-null `parent`.
        View root = inflater.inflate(R.layout.include_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // There is only one lookup, so a failure always reports `R.id.progress_bar`.
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // A root that is not a `LinearLayout` throws `ClassCastException` here.
            return new ProgressBinding((LinearLayout) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
