/*
 * Binds the bookings card layout, whose root is a CardView holding a header, a divider and a
 * RecyclerView. inflate builds the tree and passes it to bind, which checks the three children in
 * order and throws on the first missing one. The CardView root is stored both privately for
 * getRoot and in the public rootView field, so the two always refer to the same view.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;

public final class IdfmBookingsLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView rootView;

  private IdfmBookingsLayoutBinding(@NonNull CardView rootView_, @NonNull View divider,
      @NonNull TextView header, @NonNull RecyclerView recyclerView, @NonNull CardView rootView) {
    this.rootView_ = rootView_;
    this.divider = divider;
    this.header = header;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView_;
  }

  @NonNull
  public static IdfmBookingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdfmBookingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the card take the parent's layout params while
    // leaving attachment to the check below.
    View root = inflater.inflate(R.layout.idfm_bookings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdfmBookingsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // divider is looked up as a plain View, so any view type under that id is accepted.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is not searched for among the children; it is cast, and that same reference is
      // passed twice to the constructor.
      CardView rootView_ = (CardView) rootView;

      return new IdfmBookingsLayoutBinding((CardView) rootView, divider, header, recyclerView,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
