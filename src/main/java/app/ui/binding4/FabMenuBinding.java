/*
 * Binds the fab_menu layout, whose root is a ConstraintLayout, to fields for four floating action
 * buttons, a label, an action button, header, body and footer layouts, a close button, a progress
 * bar and a card. inflate builds the tree detached, optionally adds it to the parent, and calls
 * bind. bind resolves eleven ids one after another, each nested under the success of the previous
 * one, and constructs the binding only when all are found. The first absent id is named in a
 * NullPointerException. The root appears twice, as rootLayout and bodyLayout.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import resources.IdRes;
import resources.LayoutRes;

public final class FabMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FloatingActionButton fabFirst;

    @NonNull
    public final FloatingActionButton fabSecond;

    @NonNull
    public final FloatingActionButton fabThird;

    @NonNull
    public final FloatingActionButton fabFourth;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearProgressIndicator progressBar;

    /**
     * Holds the root view itself, the same object as rootLayout, not a looked-up child.
     */
    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Assigns fields only and performs no lookup or null check. bind is the path that guarantees
     * every field refers to a view that was found.
     */
    public FabMenuBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FloatingActionButton fabFirst, @NonNull FloatingActionButton fabSecond,
            @NonNull FloatingActionButton fabThird, @NonNull FloatingActionButton fabFourth,
            @NonNull AppCompatTextView label, @NonNull MaterialButton actionButton,
            @NonNull ConstraintLayout headerLayout, @NonNull ImageButton closeButton,
            @NonNull LinearProgressIndicator progressBar, @NonNull ConstraintLayout bodyLayout,
            @NonNull MaterialCardView card, @NonNull ConstraintLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.fabFirst = fabFirst;
        this.fabSecond = fabSecond;
        this.fabThird = fabThird;
        this.fabFourth = fabFourth;
        this.label = label;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.bodyLayout = bodyLayout;
        this.card = card;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FabMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the view detached while a non-null parent still provides
        // layout params. attachToParent true requires a non-null parent, because addView is then
        // called on it.
        View root = inflater.inflate(LayoutRes.fab_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FabMenuBinding bind(@NonNull View rootView) {
        // id tracks the current lookup and feeds the error message. For example, if fab_first
        // through fab_fourth are present but fab_label is not, the chain stops at the fifth check
        // and the message names fab_label.
        int id;
        id = IdRes.fab_first;
        // findChildViewById returns null when rootView has no descendant with the id, and also
        // when rootView is not a ViewGroup. A wrong root therefore fails at the first check,
        // naming fab_first.
        FloatingActionButton fabFirst = ViewBindings.findChildViewById(rootView, id);
        if (fabFirst != null) {
            id = IdRes.fab_second;
            FloatingActionButton fabSecond = ViewBindings.findChildViewById(rootView, id);
            if (fabSecond != null) {
                id = IdRes.fab_third;
                FloatingActionButton fabThird = ViewBindings.findChildViewById(rootView, id);
                if (fabThird != null) {
                    id = IdRes.fab_fourth;
                    FloatingActionButton fabFourth = ViewBindings.findChildViewById(rootView, id);
                    if (fabFourth != null) {
                        id = IdRes.fab_label;
                        AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
                        if (label != null) {
                            id = IdRes.fab_action_button;
                            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                id = IdRes.fab_header_layout;
                                ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                if (headerLayout != null) {
                                    id = IdRes.fab_close_button;
                                    ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
                                    if (closeButton != null) {
                                        id = IdRes.fab_progress_bar;
                                        LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar != null) {
                                            // bodyLayout is the root itself, so no lookup is made
                                            // and id still holds fab_progress_bar. If the root is
                                            // not a ConstraintLayout, this cast throws
                                            // ClassCastException instead of the missing-view
                                            // exception. It is reached only after nine lookups
                                            // have succeeded.
                                            ConstraintLayout bodyLayout = (ConstraintLayout) rootView;
                                            id = IdRes.fab_card;
                                            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
                                            if (card != null) {
                                                id = IdRes.fab_footer_layout;
                                                ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (footerLayout != null) {
                                                    // The root is cast again for rootLayout. The same
                                                    // cast already succeeded for bodyLayout, so it
                                                    // cannot fail here.
                                                    return new FabMenuBinding((ConstraintLayout) rootView, fabFirst, fabSecond, fabThird, fabFourth, label, actionButton, headerLayout, closeButton, progressBar, bodyLayout, card, footerLayout);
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
        // getResourceName turns the last id tried into its full resource name, so the message
        // identifies the layout entry to check, for example the fab_footer_layout entry when only
        // the footer is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
