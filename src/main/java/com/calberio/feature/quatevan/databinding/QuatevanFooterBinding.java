/*
 * Wraps the footer layout. inflate builds the view tree from R.layout.quatevan_footer, can add it
 * to a parent, and passes the root to bind. bind finds the opt-out TextView and the powered-by
 * LinearLayout by ID, then either returns a binding holding both plus the root or throws.
 */
package com.calberio.feature.quatevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.feature.quatevan.R;

/**
 * Holds the views of the quatevan_footer layout, whose root is a LinearLayout.
 */
public final class QuatevanFooterBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView quatevanBtnOptOut;

   @NonNull
   public final LinearLayout quatevanPoweredBy;

   private QuatevanFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView quatevanBtnOptOut,
       @NonNull LinearLayout quatevanPoweredBy) {
     this.rootView = rootView;
     this.quatevanBtnOptOut = quatevanBtnOptOut;
     this.quatevanPoweredBy = quatevanPoweredBy;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static QuatevanFooterBinding inflate(@NonNull LayoutInflater inflater) {
     // With a null parent, the root gets no layout params from a container and is not attached to
     // anything.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static QuatevanFooterBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The third argument is always false, so inflate returns the layout's own root rather than
     // parent. Attaching is done by hand below, which needs a non-null parent whenever
     // attachToParent is true.
     View root = inflater.inflate(R.layout.quatevan_footer, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static QuatevanFooterBinding bind(@NonNull View rootView) {
     // The body of this method is generated in a way you would not otherwise write.
     // This is done to optimize the compiled bytecode for size and performance.
     int id;
     // Each lookup sets id before it searches. A break out of this block leaves id naming the
     // first view not found, and the code after the block reports that ID.
     missingId: {
       id = R.id.quatevan_btn_opt_out;
       TextView quatevanBtnOptOut = ViewBindings.findChildViewById(rootView, id);
       if (quatevanBtnOptOut == null) {
         break missingId;
       }

       id = R.id.quatevan_powered_by;
       LinearLayout quatevanPoweredBy = ViewBindings.findChildViewById(rootView, id);
       if (quatevanPoweredBy == null) {
         break missingId;
       }

       // The cast requires the layout root to be a LinearLayout; any other root type fails here
       // with ClassCastException.
       return new QuatevanFooterBinding((LinearLayout) rootView, quatevanBtnOptOut,
           quatevanPoweredBy);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
