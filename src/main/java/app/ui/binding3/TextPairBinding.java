/*
 * Binds a ConstraintLayout-rooted layout with four text views. `inflate` builds the tree from
 * LayoutIds.textPair and passes its root to `bind`. `bind` finds the four texts in order and then
 * builds the binding. The root fills both `rootView` and `container`, and a missing text view
 * raises an exception naming its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.maas.booking.LayoutIds;
import app.maas.booking.ViewIds;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Refers to the same root as rootView when created through bind.
   */
  @NonNull
  public final ConstraintLayout container;

  public TextPairBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView firstText,
      @NonNull TextView secondText,
      @NonNull TextView thirdText,
      @NonNull TextView fourthText,
      @NonNull ConstraintLayout container
   ) {
      this.rootView = rootView;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.container = container;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static TextPairBinding bind(@NonNull View view) {
      // Set before each lookup. If, say, the view with pairThirdText is absent, the nested checks
      // exit with id holding ViewIds.pairThirdText, and the message names that resource.
      int id;
      id = ViewIds.pairFirstText;
      TextView fN = ViewBindings.findChildViewById(view, id);
      if (fN != null) {
         id = ViewIds.pairSecondText;
         TextView lN = ViewBindings.findChildViewById(view, id);
         if (lN != null) {
            id = ViewIds.pairThirdText;
            TextView fT = ViewBindings.findChildViewById(view, id);
            if (fT != null) {
               id = ViewIds.pairFourthText;
               TextView lT = ViewBindings.findChildViewById(view, id);
               if (lT != null) {
                  // The root is cast only after all four texts are found, so a missing text is
                  // reported before any ClassCastException from a wrong root type.
                  ConstraintLayout containerView = (ConstraintLayout) view;
                  return new TextPairBinding(containerView, fN,lN,fT,lT, containerView);
               }
            }
         }
      }
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static TextPairBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
   ) {
      View root = inflater.inflate(LayoutIds.textPair, parent, false);
      // Requires a non-null parent when attachToParent is true.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
