/*
 * Binds two text views from subtitle1 and subtitle2 inside a ConstraintLayout root, using bind
 * alone since no inflate is offered; the root fills both rootView and rootLayout.
 */
package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class TwoTextBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView startText;

  @NonNull
  public final AppCompatTextView contractStart;

  /**
   * The same object as rootView, both taken from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public TwoTextBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView startText,
      @NonNull AppCompatTextView contractStart, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.startText = startText;
    this.contractStart = contractStart;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding2 bind(@NonNull View rootView) {
    int id;
    // startText and contractStart are read from the ids subtitle1 and subtitle2. id is set before each
    // lookup so the exception names the first one missing.
    missingId: {
      id = ResourceIds.subtitle1;
      AppCompatTextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle2;
      AppCompatTextView contractStart = ViewBindings.findChildViewById(rootView, id);
      if (contractStart == null) {
        break missingId;
      }

      // Cast only after both lookups pass; a root of another type throws ClassCastException rather
      // than the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new TwoTextBinding2(rootLayout, startText, contractStart, rootLayout);
    }
    // E.g. if subtitle1 exists but subtitle2 does not, id still holds subtitle2 here, so its full
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
