/*
 * Binds the thank-you layout: a RelativeLayout holding thank-you texts, a done control, an action
 * Button and three rows named Facebook, Facebook like and Twitter. Each row has one LinearLayout
 * and two TextViews. inflate builds the tree and passes its root to bind, which finds thirteen
 * child views by ID and reuses the root as the body view. The binding is returned only when every
 * lookup succeeds; otherwise the first missing ID is reported in a NullPointerException.
 */
package com.calberio.feature.quatevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.feature.quatevan.R;

/**
 * Holds the views of quatevan_thank_you_layout, whose root is a RelativeLayout.
 */
public final class QuatevanThankYouLayoutBinding implements ViewBinding {
   /**
    * Same object as quatevanThankYouLayoutBody, since bind sets both from the single view it
    * receives.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final Button quatevanBtnThankYouAction;

   @NonNull
   public final TextView quatevanBtnThankYouDone;

   @NonNull
   public final TextView quatevanFaFacebook;

   @NonNull
   public final TextView quatevanFaFacebookLike;

   @NonNull
   public final TextView quatevanFaTwitter;

   @NonNull
   public final LinearLayout quatevanLayoutFacebook;

   @NonNull
   public final LinearLayout quatevanLayoutFacebookLike;

   @NonNull
   public final LinearLayout quatevanLayoutTwitter;

   @NonNull
   public final RelativeLayout quatevanThankYouLayoutBody;

   @NonNull
   public final TextView quatevanTvFacebook;

   @NonNull
   public final TextView quatevanTvFacebookLike;

   @NonNull
   public final TextView quatevanTvThankYou;

   @NonNull
   public final TextView quatevanTvThankYouSetup;

   @NonNull
   public final TextView quatevanTvTwitter;

   private QuatevanThankYouLayoutBinding(@NonNull RelativeLayout rootView,
       @NonNull Button quatevanBtnThankYouAction, @NonNull TextView quatevanBtnThankYouDone,
       @NonNull TextView quatevanFaFacebook, @NonNull TextView quatevanFaFacebookLike,
       @NonNull TextView quatevanFaTwitter, @NonNull LinearLayout quatevanLayoutFacebook,
       @NonNull LinearLayout quatevanLayoutFacebookLike,
       @NonNull LinearLayout quatevanLayoutTwitter,
       @NonNull RelativeLayout quatevanThankYouLayoutBody, @NonNull TextView quatevanTvFacebook,
       @NonNull TextView quatevanTvFacebookLike, @NonNull TextView quatevanTvThankYou,
       @NonNull TextView quatevanTvThankYouSetup, @NonNull TextView quatevanTvTwitter) {
     this.rootView = rootView;
     this.quatevanBtnThankYouAction = quatevanBtnThankYouAction;
     this.quatevanBtnThankYouDone = quatevanBtnThankYouDone;
     this.quatevanFaFacebook = quatevanFaFacebook;
     this.quatevanFaFacebookLike = quatevanFaFacebookLike;
     this.quatevanFaTwitter = quatevanFaTwitter;
     this.quatevanLayoutFacebook = quatevanLayoutFacebook;
     this.quatevanLayoutFacebookLike = quatevanLayoutFacebookLike;
     this.quatevanLayoutTwitter = quatevanLayoutTwitter;
     this.quatevanThankYouLayoutBody = quatevanThankYouLayoutBody;
     this.quatevanTvFacebook = quatevanTvFacebook;
     this.quatevanTvFacebookLike = quatevanTvFacebookLike;
     this.quatevanTvThankYou = quatevanTvThankYou;
     this.quatevanTvThankYouSetup = quatevanTvThankYouSetup;
     this.quatevanTvTwitter = quatevanTvTwitter;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static QuatevanThankYouLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     // Without a parent, the root gets no layout params from a container and is left unattached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static QuatevanThankYouLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating with parent but without attaching lets parent supply layout params, while
     // attachToParent decides the add below. When it is true, parent must be non-null.
     View root = inflater.inflate(R.layout.quatevan_thank_you_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static QuatevanThankYouLayoutBinding bind(@NonNull View rootView) {
     // The body of this method is generated in a way you would not otherwise write.
     // This is done to optimize the compiled bytecode for size and performance.
     int id;
     // Lookups run in field-name order, and that order decides which ID is reported. If both
     // quatevan_fa_twitter and quatevan_tv_thank_you are missing, the break fires at
     // quatevan_fa_twitter, the fifth lookup, and only that name appears in the message.
     missingId: {
       id = R.id.quatevan_btn_thank_you_action;
       // The action control is typed as Button, while the done control and the other texts are
       // TextView. The layout must declare each ID with a compatible view class, or the assignment
       // fails with ClassCastException.
       Button quatevanBtnThankYouAction = ViewBindings.findChildViewById(rootView, id);
       if (quatevanBtnThankYouAction == null) {
         break missingId;
       }

       id = R.id.quatevan_btn_thank_you_done;
       TextView quatevanBtnThankYouDone = ViewBindings.findChildViewById(rootView, id);
       if (quatevanBtnThankYouDone == null) {
         break missingId;
       }

       id = R.id.quatevan_fa_facebook;
       TextView quatevanFaFacebook = ViewBindings.findChildViewById(rootView, id);
       if (quatevanFaFacebook == null) {
         break missingId;
       }

       id = R.id.quatevan_fa_facebook_like;
       TextView quatevanFaFacebookLike = ViewBindings.findChildViewById(rootView, id);
       if (quatevanFaFacebookLike == null) {
         break missingId;
       }

       id = R.id.quatevan_fa_twitter;
       TextView quatevanFaTwitter = ViewBindings.findChildViewById(rootView, id);
       if (quatevanFaTwitter == null) {
         break missingId;
       }

       id = R.id.quatevan_layout_facebook;
       LinearLayout quatevanLayoutFacebook = ViewBindings.findChildViewById(rootView, id);
       if (quatevanLayoutFacebook == null) {
         break missingId;
       }

       id = R.id.quatevan_layout_facebook_like;
       LinearLayout quatevanLayoutFacebookLike = ViewBindings.findChildViewById(rootView, id);
       if (quatevanLayoutFacebookLike == null) {
         break missingId;
       }

       id = R.id.quatevan_layout_twitter;
       LinearLayout quatevanLayoutTwitter = ViewBindings.findChildViewById(rootView, id);
       if (quatevanLayoutTwitter == null) {
         break missingId;
       }

       // quatevanThankYouLayoutBody is the root view itself, so it needs no lookup or null check.
       // It is the same object as rootView.
       RelativeLayout quatevanThankYouLayoutBody = (RelativeLayout) rootView;

       // The root cast just above runs only after eight successful lookups. A root that is not a
       // RelativeLayout reaches ClassCastException there only when those eight views exist;
       // otherwise the missing-ID exception comes first.
       id = R.id.quatevan_tv_facebook;
       TextView quatevanTvFacebook = ViewBindings.findChildViewById(rootView, id);
       if (quatevanTvFacebook == null) {
         break missingId;
       }

       id = R.id.quatevan_tv_facebook_like;
       TextView quatevanTvFacebookLike = ViewBindings.findChildViewById(rootView, id);
       if (quatevanTvFacebookLike == null) {
         break missingId;
       }

       id = R.id.quatevan_tv_thank_you;
       TextView quatevanTvThankYou = ViewBindings.findChildViewById(rootView, id);
       if (quatevanTvThankYou == null) {
         break missingId;
       }

       id = R.id.quatevan_tv_thank_you_setup;
       TextView quatevanTvThankYouSetup = ViewBindings.findChildViewById(rootView, id);
       if (quatevanTvThankYouSetup == null) {
         break missingId;
       }

       id = R.id.quatevan_tv_twitter;
       TextView quatevanTvTwitter = ViewBindings.findChildViewById(rootView, id);
       if (quatevanTvTwitter == null) {
         break missingId;
       }

       // The fourteen views and the root are passed by position. Their order must match the
       // constructor's parameters, and because most are TextViews, a swapped pair would still
       // compile.
       return new QuatevanThankYouLayoutBinding((RelativeLayout) rootView,
           quatevanBtnThankYouAction, quatevanBtnThankYouDone, quatevanFaFacebook,
           quatevanFaFacebookLike, quatevanFaTwitter, quatevanLayoutFacebook,
           quatevanLayoutFacebookLike, quatevanLayoutTwitter, quatevanThankYouLayoutBody,
           quatevanTvFacebook, quatevanTvFacebookLike, quatevanTvThankYou, quatevanTvThankYouSetup,
           quatevanTvTwitter);
     }
     // Reached only through a break, with id still holding the ID whose lookup returned null.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
