/*
 * Binds a ConstraintLayout root with sixteen children looked up by id. Among them are three nested
 * ConstraintLayouts, a StopPointDirectionLayout, a CircularProgressBar with its text, two
 * ProgressBars, two MaterialButtons and a constraint Barrier. inflate creates the tree from the
 * layout named by StringIds.stopPointDetailLayout, attaches it to viewGroup only when b is true,
 * and hands it to bind. bind walks the sixteen lookups in declaration order. It either returns a
 * fully populated instance or throws a NullPointerException naming the first id it could not
 * resolve, so an instance returned by bind never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.views.schedules.StopPointDirectionLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class StopPointDetailBinding implements ViewBinding
{
    public final ConstraintLayout rootView;
    public final ConstraintLayout stateContainer;
    public final ImageView stateImage;
    public final TextView stateText;
    public final StopPointDirectionLayout stopPointDirectionLayout;
    public final FrameLayout circularProgressContainer;
    /**
     * The lookup in bind casts the view under this id to CircularProgressBar, so the layout must
     * provide that class there; the binding only holds the reference.
     */
    public final CircularProgressBar circularProgressBar;
    public final TextView circularProgressText;
    public final FrameLayout contentFrame;
    /**
     * A constraint helper that is looked up and held like any other child, so bind fails if the
     * layout has no view under this id.
     */
    public final Barrier barrier;
    public final MaterialButton sectionButton;
    public final TextView sectionText;
    public final ConstraintLayout sectionLayout;
    /**
     * sectionProgressBar and loadingProgressBar share a type and are told apart only by order:
     * bind passes progressBar, then progressBar2.
     */
    public final ProgressBar sectionProgressBar;
    public final ProgressBar loadingProgressBar;
    public final ConstraintLayout loadingLayout;
    /**
     * secondaryButton is looked up last, so it is the final check before the instance is built.
     */
    public final MaterialButton secondaryButton;
    
    /**
     * Seventeen parameters, several sharing a type: three ConstraintLayouts besides the root, two
     * FrameLayouts, three TextViews, two ProgressBars and two MaterialButtons. A swapped argument
     * of the same type still compiles, so the call in bind must list them in exactly this order.
     */
    public StopPointDetailBinding(final ConstraintLayout rootView, final ConstraintLayout stateContainer, final ImageView stateImage, final TextView stateText, final StopPointDirectionLayout stopPointDirectionLayout, final FrameLayout circularProgressContainer, final CircularProgressBar circularProgressBar, final TextView circularProgressText, final FrameLayout contentFrame, final Barrier barrier, final MaterialButton sectionButton, final TextView sectionText, final ConstraintLayout sectionLayout, final ProgressBar sectionProgressBar, final ProgressBar loadingProgressBar, final ConstraintLayout loadingLayout, final MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.stateContainer = stateContainer;
        this.stateImage = stateImage;
        this.stateText = stateText;
        this.stopPointDirectionLayout = stopPointDirectionLayout;
        this.circularProgressContainer = circularProgressContainer;
        this.circularProgressBar = circularProgressBar;
        this.circularProgressText = circularProgressText;
        this.contentFrame = contentFrame;
        this.barrier = barrier;
        this.sectionButton = sectionButton;
        this.sectionText = sectionText;
        this.sectionLayout = sectionLayout;
        this.sectionProgressBar = sectionProgressBar;
        this.loadingProgressBar = loadingProgressBar;
        this.loadingLayout = loadingLayout;
        this.secondaryButton = secondaryButton;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * Each nested if guards one lookup, sixteen in all, and the first null skips every lookup
     * after it. For example, if sectionText and loadingLayout are both absent, the message names
     * sectionText and loadingLayout is never searched. The root is cast to ConstraintLayout only
     * in the final constructor call.
     */
    public static StopPointDetailBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int id = ViewIds.stateContainer;
        // findChildViewById takes its type from the assignment target, so each local's declared
        // type is the class the layout must provide under that id. A view of another class fails
        // with ClassCastException at the assignment.
        final ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = ViewIds.stateImage;
            final ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ViewIds.stateText;
                final TextView textView = ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = ViewIds.stopPointDirectionLayout;
                    final StopPointDirectionLayout stopPointDirectionLayout = ViewBindings.findChildViewById(view, id);
                    if (stopPointDirectionLayout != null) {
                        id = ViewIds.circularProgressContainer;
                        final FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
                        if (frameLayout != null) {
                            id = ViewIds.circularProgressBar;
                            final CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(view, id);
                            if (circularProgressBar != null) {
                                id = ViewIds.circularProgressText;
                                final TextView textView2 = ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    id = ViewIds.contentFrame;
                                    final FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, id);
                                    if (frameLayout2 != null) {
                                        id = ViewIds.barrier;
                                        final Barrier barrier = ViewBindings.findChildViewById(view, id);
                                        if (barrier != null) {
                                            id = ViewIds.sectionButton;
                                            final MaterialButton materialButton = ViewBindings.findChildViewById(view, id);
                                            if (materialButton != null) {
                                                id = ViewIds.sectionText;
                                                final TextView textView3 = ViewBindings.findChildViewById(view, id);
                                                if (textView3 != null) {
                                                    id = ViewIds.sectionLayout;
                                                    final ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, id);
                                                    if (constraintLayout2 != null) {
                                                        id = ViewIds.sectionProgressBar;
                                                        final ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                                                        if (progressBar != null) {
                                                            id = ViewIds.loadingProgressBar;
                                                            final ProgressBar progressBar2 = ViewBindings.findChildViewById(view, id);
                                                            if (progressBar2 != null) {
                                                                id = ViewIds.loadingLayout;
                                                                final ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(view, id);
                                                                if (constraintLayout3 != null) {
                                                                    id = ViewIds.secondaryButton;
                                                                    final MaterialButton materialButton2 = ViewBindings.findChildViewById(view, id);
                                                                    if (materialButton2 != null) {
                                                                        // progressBar goes to sectionProgressBar and
                                                                        // progressBar2 to loadingProgressBar; materialButton
                                                                        // goes to sectionButton and materialButton2 to
                                                                        // secondaryButton, matching the constructor's order.
                                                                        return new StopPointDetailBinding((ConstraintLayout)view, constraintLayout, imageView, textView, stopPointDirectionLayout, frameLayout, circularProgressBar, textView2, frameLayout2, barrier, materialButton, textView3, constraintLayout2, progressBar, progressBar2, constraintLayout3, materialButton2);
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
        }
        // id holds whichever of the sixteen ViewIds values was assigned last, which is the one
        // whose lookup returned null.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * A non-null parent shapes the root's layout params during inflation whether or not b is true.
     * addView runs only when b is true, and it runs before bind, so a failing bind leaves the view
     * attached.
     */
    public static StopPointDetailBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.stopPointDetailLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
