/*
 * Binds a CoordinatorLayout-rooted layout that holds a button, a progress bar and two
 * ConstraintLayouts. `inflate` creates the tree from LayoutIds.progressButton and hands its root
 * to `bind`. `bind` looks up the four children in order and builds the binding only when all of
 * them are present. The root is stored twice, as `rootView` and `coordinator`. A missing child
 * ends in an exception that names its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.maas.booking.LayoutIds;
import app.maas.booking.ViewIds;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout secondLayout;

  /**
   * Same instance as rootView when built through bind, which passes the root for both.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  public ProgressButtonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout firstLayout, @NonNull MaterialButton button,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout secondLayout,
      @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.button = button;
    this.progressBar = progressBar;
    this.secondLayout = secondLayout;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View view) {
    // Updated before every lookup so that, on failure, it identifies the missing view. For
    // example, a missing progressBar leaves id at ViewIds.progressBar.
    int id;
    id = ViewIds.progressFirstLayout;
    ConstraintLayout PBL = ViewBindings.findChildViewById(view, id);
    if (PBL != null) {
      id = ViewIds.button;
      MaterialButton mB = ViewBindings.findChildViewById(view, id);
       if (mB != null){
         id = ViewIds.progressBar;
         ProgressBar pB = ViewBindings.findChildViewById(view, id);
         if (pB != null){
           id = ViewIds.progressSecondLayout;
           ConstraintLayout CL = ViewBindings.findChildViewById(view, id);
           if (CL != null){
             // The root is cast only after all four children are found, so a missing child is
             // always reported before a wrong root type could raise ClassCastException.
             CoordinatorLayout mCL = (CoordinatorLayout) view;
             return new ProgressButtonBinding(mCL, PBL, mB, pB, CL,mCL);
           }
         }
       }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.progressButton, parent, false);
    // Attaching is a separate step from inflation, and parent must not be null when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
