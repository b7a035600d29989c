package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

/**
 * Binds a layout whose root is a ConstraintLayout holding four text views. There is no inflate
 * method, so callers bind a view that already exists, such as an included layout.
 */
public final class TextQuadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView subtitle1;

  @NonNull
  public final AppCompatTextView subtitle2;

  @NonNull
  public final ConstraintLayout rootLayout;

  public TextQuadBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView label1,
      @NonNull AppCompatTextView label2, @NonNull AppCompatTextView subtitle1,
      @NonNull AppCompatTextView subtitle2, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.label1 = label1;
    this.label2 = label2;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextQuadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the exception names the first missing view, in this order.
      id = ResourceIds.label1;
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds.subtitle1;
      AppCompatTextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = ResourceIds.subtitle2;
      AppCompatTextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      // The root is cast once and passed twice, so rootView and rootLayout always refer to the
      // same object. A root of another type throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new TextQuadBinding(rootLayout, label1, label2, subtitle1, subtitle2, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
