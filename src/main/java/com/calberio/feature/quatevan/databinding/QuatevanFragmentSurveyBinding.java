/*
 * Binds the survey fragment layout, whose ConstraintLayout root holds an opt-out button, a footer
 * container and a SurveyLayoutPhone. inflate creates the tree and passes its root to bind. bind
 * resolves the three child views by ID in a fixed order, then either builds the binding or throws,
 * naming the first ID it could not find.
 */
package com.calberio.feature.quatevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.feature.quatevan.R;
import com.quatevan.androidsdk.views.phone.SurveyLayoutPhone;

/**
 * Holds the views of the quatevan_fragment_survey layout, whose root is a ConstraintLayout.
 */
public final class QuatevanFragmentSurveyBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ConstraintLayout fragmentSurvey;

   @NonNull
   public final TextView quatevanBtnOptOut;

   @NonNull
   public final LinearLayout quatevanFooter;

   @NonNull
   public final SurveyLayoutPhone quatevanSurveyLayout;

   private QuatevanFragmentSurveyBinding(@NonNull ConstraintLayout rootView,
       @NonNull ConstraintLayout fragmentSurvey, @NonNull TextView quatevanBtnOptOut,
       @NonNull LinearLayout quatevanFooter, @NonNull SurveyLayoutPhone quatevanSurveyLayout) {
     this.rootView = rootView;
     this.fragmentSurvey = fragmentSurvey;
     this.quatevanBtnOptOut = quatevanBtnOptOut;
     this.quatevanFooter = quatevanFooter;
     this.quatevanSurveyLayout = quatevanSurveyLayout;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static QuatevanFragmentSurveyBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static QuatevanFragmentSurveyBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating against parent without attaching lets parent supply layout params for the root,
     // while attachToParent alone decides whether the root is added. When attachToParent is true,
     // parent must not be null.
     View root = inflater.inflate(R.layout.quatevan_fragment_survey, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static QuatevanFragmentSurveyBinding bind(@NonNull View rootView) {
     // The body of this method is generated in a way you would not otherwise write.
     // This is done to optimize the compiled bytecode for size and performance.
     int id;
     missingId: {
       // The root itself serves as fragmentSurvey. It is cast before any lookup, so a root that is
       // not a ConstraintLayout fails with ClassCastException before any ID check runs.
       ConstraintLayout fragmentSurvey = (ConstraintLayout) rootView;

       // QuatevanFooterBinding also binds quatevan_btn_opt_out. Here the lookup starts from this
       // root, so the button is found wherever it lies below it.
       id = R.id.quatevan_btn_opt_out;
       TextView quatevanBtnOptOut = ViewBindings.findChildViewById(rootView, id);
       if (quatevanBtnOptOut == null) {
         break missingId;
       }

       id = R.id.quatevan_footer;
       LinearLayout quatevanFooter = ViewBindings.findChildViewById(rootView, id);
       if (quatevanFooter == null) {
         break missingId;
       }

       id = R.id.quatevan_survey_layout;
       SurveyLayoutPhone quatevanSurveyLayout = ViewBindings.findChildViewById(rootView, id);
       if (quatevanSurveyLayout == null) {
         break missingId;
       }

       // rootView is passed twice, as the private root and as the public fragmentSurvey field, so
       // both fields refer to the same object.
       return new QuatevanFragmentSurveyBinding((ConstraintLayout) rootView, fragmentSurvey,
           quatevanBtnOptOut, quatevanFooter, quatevanSurveyLayout);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
