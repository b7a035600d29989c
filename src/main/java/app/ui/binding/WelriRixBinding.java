/*
 * Holds typed references to the views of the welri_rix layout. inflate builds the tree and passes
 * its CoordinatorLayout root to the private constructor, which looks up the other views once with
 * findViewById under that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.R;

/**
 * Binding of welri_rix: the on-demand zone screen (map, zone card in a bottom sheet, primary
 * button, retry panel).
 */
public final class WelriRixBinding implements ViewBinding {

    @NonNull public final CoordinatorLayout root;
    /**
     * Same object as root: the layout's root is the coordinator, so both fields reach one view.
     */
    @NonNull public final CoordinatorLayout coordinator;
    @NonNull public final FrameLayout mapContainer;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final MaterialButton selectLineButton;
    @NonNull public final ProgressBar progress;
    @NonNull public final MaterialCardView bottomSheet;
    @NonNull public final MaterialButton primaryButton;

    private WelriRixBinding(@NonNull CoordinatorLayout root) {
        this.root = root;
        this.coordinator = root;
        this.mapContainer = root.findViewById(R.id.mapContainer);
        this.contentLayout = root.findViewById(R.id.contentLayout);
        this.selectLineButton = root.findViewById(R.id.selectLineButton);
        this.progress = root.findViewById(R.id.progress);
        this.bottomSheet = root.findViewById(R.id.bottomSheet);
        this.primaryButton = root.findViewById(R.id.primaryButton);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static WelriRixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout's root rather than parent, which the cast
        // below needs; addView attaches it when asked, and then parent must be non-null.
        View view = inflater.inflate(R.layout.welri_rix, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Throws ClassCastException unless welri_rix has a CoordinatorLayout root.
        return new WelriRixBinding((CoordinatorLayout) view);
    }
}
