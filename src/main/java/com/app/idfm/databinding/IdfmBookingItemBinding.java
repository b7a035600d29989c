/*
 * Binds the idfm_booking_item layout: a ConstraintLayout root with date, time, cancelled, mobility
 * type and operator name text views, an operator image and a Barrier. Both inflate overloads end
 * in bind, which looks the seven children up by id and throws on the first missing one. The root
 * is exposed both through getRoot() and the public rootView field, which hold the same object.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;

public final class IdfmBookingItemBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView bookingDate;

  @NonNull
  public final AppCompatTextView bookingTime;

  @NonNull
  public final AppCompatTextView cancelled;

  /**
   * A ConstraintLayout Barrier positions other views rather than showing content, yet it is looked
   * up like any child and its absence fails bind just as a missing text view would.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final AppCompatImageView imageOperator;

  @NonNull
  public final AppCompatTextView mobilityType;

  @NonNull
  public final AppCompatTextView operatorName;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Private: only bind creates instances, passing the root view for both root and rootView.
   */
  private IdfmBookingItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView bookingDate, @NonNull AppCompatTextView bookingTime,
      @NonNull AppCompatTextView cancelled, @NonNull Barrier endBarrier,
      @NonNull AppCompatImageView imageOperator, @NonNull AppCompatTextView mobilityType,
      @NonNull AppCompatTextView operatorName, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.bookingDate = bookingDate;
    this.bookingTime = bookingTime;
    this.cancelled = cancelled;
    this.endBarrier = endBarrier;
    this.imageOperator = imageOperator;
    this.mobilityType = mobilityType;
    this.operatorName = operatorName;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IdfmBookingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdfmBookingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; addView below attaches, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.idfm_booking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdfmBookingItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being searched for, so a break leaves it naming the first missing child and
    // skips the later lookups.
    missingId: {
      id = R.id.booking_date;
      AppCompatTextView bookingDate = ViewBindings.findChildViewById(rootView, id);
      if (bookingDate == null) {
        break missingId;
      }

      id = R.id.booking_time;
      AppCompatTextView bookingTime = ViewBindings.findChildViewById(rootView, id);
      if (bookingTime == null) {
        break missingId;
      }

      id = R.id.cancelled;
      AppCompatTextView cancelled = ViewBindings.findChildViewById(rootView, id);
      if (cancelled == null) {
        break missingId;
      }

      id = R.id.endBarrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.image_operator;
      AppCompatImageView imageOperator = ViewBindings.findChildViewById(rootView, id);
      if (imageOperator == null) {
        break missingId;
      }

      id = R.id.mobility_type;
      AppCompatTextView mobilityType = ViewBindings.findChildViewById(rootView, id);
      if (mobilityType == null) {
        break missingId;
      }

      id = R.id.operator_name;
      AppCompatTextView operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      // Cast only after all seven lookups, so a root of another type throws ClassCastException
      // only when every child exists.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new IdfmBookingItemBinding((ConstraintLayout) rootView, bookingDate, bookingTime,
          cancelled, endBarrier, imageOperator, mobilityType, operatorName, rootLayout);
    }
    // A layout without operator_name, for example, yields a message ending in a name of the form
    // package:id/operator_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
