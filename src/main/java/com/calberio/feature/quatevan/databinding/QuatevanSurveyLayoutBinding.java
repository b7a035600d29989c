/*
 * Binds quatevan_survey_layout, whose views are added straight into a parent supplied by the
 * caller. inflate puts the layout's content into parent and then calls bind on parent, so that
 * parent becomes the binding's root. bind looks up eleven views one by one in field-name order,
 * among them a RatingBar and a ThankYouLayout. It builds the binding only when all of them are
 * present; the first missing view ends the lookup with a NullPointerException naming its resource.
 */
package com.calberio.feature.quatevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.feature.quatevan.R;
import com.quatevan.androidsdk.views.phone.RatingBar;
import com.quatevan.androidsdk.views.phone.ThankYouLayout;

/**
 * Holds the views of quatevan_survey_layout. The root is typed as plain View because the views are
 * bound through the parent they were inflated into.
 */
public final class QuatevanSurveyLayoutBinding implements ViewBinding {
   /**
    * Holds whatever view was passed to bind. After inflate, this is the parent given to inflate,
    * not a view declared in this layout.
    */
   @NonNull
   private final View rootView;

   @NonNull
   public final TextView quatevanAnchorLikely;

   @NonNull
   public final TextView quatevanAnchorNotLikely;

   @NonNull
   public final TextView quatevanBtnDismiss;

   @NonNull
   public final TextView quatevanBtnEditScore;

   @NonNull
   public final TextView quatevanBtnSubmit;

   @NonNull
   public final EditText quatevanEtFeedback;

   @NonNull
   public final RatingBar quatevanRatingBar;

   @NonNull
   public final LinearLayout quatevanScoreLayout;

   @NonNull
   public final ConstraintLayout quatevanSurveyLayoutBody;

   @NonNull
   public final TextView quatevanSurveyLayoutTvHeader;

   @NonNull
   public final ThankYouLayout quatevanThankYouLayout;

   private QuatevanSurveyLayoutBinding(@NonNull View rootView,
       @NonNull TextView quatevanAnchorLikely, @NonNull TextView quatevanAnchorNotLikely,
       @NonNull TextView quatevanBtnDismiss, @NonNull TextView quatevanBtnEditScore,
       @NonNull TextView quatevanBtnSubmit, @NonNull EditText quatevanEtFeedback,
       @NonNull RatingBar quatevanRatingBar, @NonNull LinearLayout quatevanScoreLayout,
       @NonNull ConstraintLayout quatevanSurveyLayoutBody,
       @NonNull TextView quatevanSurveyLayoutTvHeader,
       @NonNull ThankYouLayout quatevanThankYouLayout) {
     this.rootView = rootView;
     this.quatevanAnchorLikely = quatevanAnchorLikely;
     this.quatevanAnchorNotLikely = quatevanAnchorNotLikely;
     this.quatevanBtnDismiss = quatevanBtnDismiss;
     this.quatevanBtnEditScore = quatevanBtnEditScore;
     this.quatevanBtnSubmit = quatevanBtnSubmit;
     this.quatevanEtFeedback = quatevanEtFeedback;
     this.quatevanRatingBar = quatevanRatingBar;
     this.quatevanScoreLayout = quatevanScoreLayout;
     this.quatevanSurveyLayoutBody = quatevanSurveyLayoutBody;
     this.quatevanSurveyLayoutTvHeader = quatevanSurveyLayoutTvHeader;
     this.quatevanThankYouLayout = quatevanThankYouLayout;
   }

   @Override
   @NonNull
   public View getRoot() {
     return rootView;
   }

   /**
    * This is the only inflate variant. It requires a parent, because the views are added to that
    * parent and the parent becomes the binding's root.
    */
   @NonNull
   public static QuatevanSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
     // @NonNull is only an annotation and is not checked at run time. This test turns a null
     // parent into a NullPointerException with the message parent, before anything is inflated.
     if (parent == null) {
       throw new NullPointerException("parent");
     }
     // With a non-null parent, the two-argument inflate attaches the inflated content to parent.
     // Its return value is unused because the lookups start from parent.
     inflater.inflate(R.layout.quatevan_survey_layout, parent);
     // bind receives parent, so the lookups search everything under parent, including any views
     // the parent held before this call.
     return bind(parent);
   }

   @NonNull
   public static QuatevanSurveyLayoutBinding bind(@NonNull View rootView) {
     // The body of this method is generated in a way you would not otherwise write.
     // This is done to optimize the compiled bytecode for size and performance.
     int id;
     // Example: if quatevan_rating_bar is absent, the six lookups before it succeed. id is left at
     // R.id.quatevan_rating_bar when the break fires, and the exception message ends with that
     // resource's name.
     missingId: {
       id = R.id.quatevan_anchor_likely;
       TextView quatevanAnchorLikely = ViewBindings.findChildViewById(rootView, id);
       if (quatevanAnchorLikely == null) {
         break missingId;
       }

       id = R.id.quatevan_anchor_not_likely;
       TextView quatevanAnchorNotLikely = ViewBindings.findChildViewById(rootView, id);
       if (quatevanAnchorNotLikely == null) {
         break missingId;
       }

       id = R.id.quatevan_btn_dismiss;
       TextView quatevanBtnDismiss = ViewBindings.findChildViewById(rootView, id);
       if (quatevanBtnDismiss == null) {
         break missingId;
       }

       id = R.id.quatevan_btn_edit_score;
       TextView quatevanBtnEditScore = ViewBindings.findChildViewById(rootView, id);
       if (quatevanBtnEditScore == null) {
         break missingId;
       }

       id = R.id.quatevan_btn_submit;
       TextView quatevanBtnSubmit = ViewBindings.findChildViewById(rootView, id);
       if (quatevanBtnSubmit == null) {
         break missingId;
       }

       id = R.id.quatevan_et_feedback;
       EditText quatevanEtFeedback = ViewBindings.findChildViewById(rootView, id);
       if (quatevanEtFeedback == null) {
         break missingId;
       }

       id = R.id.quatevan_rating_bar;
       RatingBar quatevanRatingBar = ViewBindings.findChildViewById(rootView, id);
       if (quatevanRatingBar == null) {
         break missingId;
       }

       id = R.id.quatevan_score_layout;
       LinearLayout quatevanScoreLayout = ViewBindings.findChildViewById(rootView, id);
       if (quatevanScoreLayout == null) {
         break missingId;
       }

       id = R.id.quatevan_survey_layout_body;
       ConstraintLayout quatevanSurveyLayoutBody = ViewBindings.findChildViewById(rootView, id);
       if (quatevanSurveyLayoutBody == null) {
         break missingId;
       }

       id = R.id.quatevan_survey_layout_tv_header;
       TextView quatevanSurveyLayoutTvHeader = ViewBindings.findChildViewById(rootView, id);
       if (quatevanSurveyLayoutTvHeader == null) {
         break missingId;
       }

       id = R.id.quatevan_thank_you_layout;
       ThankYouLayout quatevanThankYouLayout = ViewBindings.findChildViewById(rootView, id);
       if (quatevanThankYouLayout == null) {
         break missingId;
       }

       // rootView is stored without a cast, so any View can serve as the root here, unlike the
       // other bindings.
       return new QuatevanSurveyLayoutBinding(rootView, quatevanAnchorLikely, quatevanAnchorNotLikely,
           quatevanBtnDismiss, quatevanBtnEditScore, quatevanBtnSubmit, quatevanEtFeedback,
           quatevanRatingBar, quatevanScoreLayout, quatevanSurveyLayoutBody,
           quatevanSurveyLayoutTvHeader, quatevanThankYouLayout);
     }
     // getResourceName turns the numeric ID into its full resource name for the message. This line
     // runs only after a lookup has failed.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
