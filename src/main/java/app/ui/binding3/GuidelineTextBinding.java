/*
 * Binds a layout whose ConstraintLayout root holds a guideline and four text views, and exposes
 * each as a typed final field. Both `inflate` overloads end in `bind`. `bind` looks up the
 * children in a fixed order: the guideline, then the four texts. The root fills both `rootView`
 * and `container`. A missing child stops binding with an exception naming its id, so no partly
 * filled binding is returned.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.maas.booking.LayoutIds;
import app.maas.booking.ViewIds;

public final class GuidelineTextBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final Guideline guideline;

   @NonNull
   public final AppCompatTextView firstText;

   @NonNull
   public final AppCompatTextView secondText;

   /**
    * Holds the same ConstraintLayout as rootView when built through bind, which passes the root
    * for both.
    */
   @NonNull
   public final ConstraintLayout container;

   @NonNull
   public final AppCompatTextView thirdText;

   @NonNull
   public final AppCompatTextView fourthText;

   public GuidelineTextBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline,
      @NonNull AppCompatTextView firstText,
      @NonNull AppCompatTextView secondText,
      @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView thirdText,
      @NonNull AppCompatTextView fourthText
   ) {
      this.rootView = rootView;
      this.guideline = guideline;
      this.firstText = firstText;
      this.secondText = secondText;
      this.container = container;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
   }

   @NonNull
   public static GuidelineTextBinding bind(@NonNull View rootView) {
      // Each lookup first stores its id here, so after any null result this variable names the
      // absent view.
      int id;
      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline != null) {
         id = ViewIds.guidelineFirstText;
         AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
         if (firstText != null) {
            id = ViewIds.guidelineSecondText;
            AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
               // The cast runs only once the guideline and the first two texts are found. With a
               // root that is not a ConstraintLayout, a missing earlier child gives the
               // NullPointerException below; otherwise this line throws ClassCastException.
               ConstraintLayout centMeters = (ConstraintLayout)rootView;
               id = ViewIds.guidelineThirdText;
               AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
               if (thirdText != null) {
                  id = ViewIds.guidelineFourthText;
                  AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
                  if (fourthText != null) {
                     return new GuidelineTextBinding(centMeters, guideline, firstText, secondText, centMeters, thirdText, fourthText);
                  }
               }
            }
         }
      }

      // The message joins a fixed prefix with the resource name of the failed id. For example, if
      // only the view with guidelineThirdText is absent, the message names that view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and does not attach, so the root gets no layout parameters from a
      // container and the caller must add it to a parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static GuidelineTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
   ) {
      View root = inflater.inflate(LayoutIds.guidelineText, parent, false);
      if (attachToParent) {
         // Requires a non-null parent whenever attachToParent is true.
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
