/*
 * Binds the map_fragment layout: a ConstraintLayout root holding six cards, a coordinator, an
 * action button, a circular progress indicator, a ViewStub, a RecyclerView, a map wrapper layout,
 * an image, a footer layout and a divider. inflate builds the tree without attaching it,
 * optionally adds it to the parent, then calls bind. bind resolves fifteen ids in a fixed nested
 * order and constructs the binding only if every one is found. The first absent id is reported by
 * name in a NullPointerException. contentLayout is not looked up but is the root view itself, cast
 * once all earlier lookups succeed.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.is.android.views.base.fragments.GenericMapTouchableWrapperLayout;

import resources.IdRes;
import resources.LayoutRes;

public final class MapFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final MaterialCardView thirdCard;

    @NonNull
    public final MaterialCardView fourthCard;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final MaterialCardView fifthCard;

    /**
     * A ViewStub removes itself from its parent when inflated. After that, this field still refers
     * to the stub object, which is no longer in the view tree.
     */
    @NonNull
    public final ViewStub stub;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialCardView sixthCard;

    @NonNull
    public final GenericMapTouchableWrapperLayout mapWrapper;

    @NonNull
    public final ImageView imageView;

    /**
     * Same object as rootLayout; bind casts the root view for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final View divider;

    /**
     * Assigns all seventeen references without any lookup or check. Building through bind is what
     * guarantees each one was found in the layout.
     */
    public MapFragmentBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull MaterialCardView firstCard, @NonNull MaterialCardView secondCard,
            @NonNull CoordinatorLayout coordinator, @NonNull MaterialCardView thirdCard,
            @NonNull MaterialCardView fourthCard, @NonNull MaterialButton actionButton,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull MaterialCardView fifthCard, @NonNull ViewStub stub,
            @NonNull RecyclerView recyclerView, @NonNull MaterialCardView sixthCard,
            @NonNull GenericMapTouchableWrapperLayout mapWrapper, @NonNull ImageView imageView,
            @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.coordinator = coordinator;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
        this.fifthCard = fifthCard;
        this.stub = stub;
        this.recyclerView = recyclerView;
        this.sixthCard = sixthCard;
        this.mapWrapper = mapWrapper;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false prevents attachment during inflation but still lets a non-null parent provide
        // layout params. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(LayoutRes.map_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapFragmentBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup and is read only on failure. For example, if the
        // first eight lookups succeed and map_stub is absent, id holds map_stub and the message
        // names it.
        int id;
        id = IdRes.map_first_card;
        // findChildViewById searches the views below rootView and returns null when none has the
        // id, or when rootView is not a ViewGroup. Each later lookup runs only if this one and all
        // before it succeeded.
        MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
        if (firstCard != null) {
            id = IdRes.map_second_card;
            MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard != null) {
                id = IdRes.map_coordinator;
                CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
                if (coordinator != null) {
                    id = IdRes.map_third_card;
                    MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
                    if (thirdCard != null) {
                        id = IdRes.map_fourth_card;
                        MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
                        if (fourthCard != null) {
                            id = IdRes.map_action_button;
                            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                id = IdRes.map_progress_indicator;
                                CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
                                if (progressIndicator != null) {
                                    id = IdRes.map_fifth_card;
                                    MaterialCardView fifthCard = ViewBindings.findChildViewById(rootView, id);
                                    if (fifthCard != null) {
                                        id = IdRes.map_stub;
                                        // The stub must still be in the hierarchy when bind runs.
                                        // If it has already been inflated and removed, this lookup
                                        // returns null and binding fails naming map_stub.
                                        ViewStub stub = ViewBindings.findChildViewById(rootView, id);
                                        if (stub != null) {
                                            id = IdRes.map_recycler_view;
                                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                            if (recyclerView != null) {
                                                id = IdRes.map_sixth_card;
                                                MaterialCardView sixthCard = ViewBindings.findChildViewById(rootView, id);
                                                if (sixthCard != null) {
                                                    id = IdRes.map_wrapper;
                                                    // The map wrapper layout is bound like any other
                                                    // child; its type must match the view declared under
                                                    // map_wrapper, or the assignment throws
                                                    // ClassCastException.
                                                    GenericMapTouchableWrapperLayout mapWrapper = ViewBindings.findChildViewById(rootView, id);
                                                    if (mapWrapper != null) {
                                                        id = IdRes.map_image;
                                                        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                                                        if (imageView != null) {
                                                            // No lookup here, so id still holds map_image. A
                                                            // root that is not a ConstraintLayout throws
                                                            // ClassCastException at this point, after fourteen
                                                            // lookups have already succeeded.
                                                            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                            id = IdRes.map_footer_layout;
                                                            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (footerLayout != null) {
                                                                id = IdRes.map_divider;
                                                                View divider = ViewBindings.findChildViewById(rootView, id);
                                                                if (divider != null) {
                                                                    // This cast repeats the contentLayout cast above,
                                                                    // which already succeeded, so it cannot fail here.
                                                                    return new MapFragmentBinding((ConstraintLayout) rootView, firstCard, secondCard, coordinator, thirdCard, fourthCard, actionButton, progressIndicator, fifthCard, stub, recyclerView, sixthCard, mapWrapper, imageView, contentLayout, footerLayout, divider);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null. getResourceName resolves the stored id to its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
