/*
 * Binds four text views inside a ConstraintLayout root that the caller has already inflated, since
 * only bind is offered. bind checks four ids in order and throws naming the first one absent; the
 * root fills both rootView and rootLayout.
 */
package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class TextQuadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  /**
   * Read from subtitle1; endText reads subtitle2.
   */
  @NonNull
  public final AppCompatTextView startText;

  @NonNull
  public final AppCompatTextView endText;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public TextQuadBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView label1,
      @NonNull AppCompatTextView label2, @NonNull AppCompatTextView startText,
      @NonNull AppCompatTextView endText, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.label1 = label1;
    this.label2 = label2;
    this.startText = startText;
    this.endText = endText;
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
    // id is set before each lookup; e.g. if label1 and label2 exist but subtitle1 does not, the
    // exception names subtitle1.
    missingId: {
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
      AppCompatTextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle2;
      AppCompatTextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, since findChildViewById searches only below
      // rootView; a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new TextQuadBinding(rootLayout, label1, label2, startText, endText, rootLayout);
    }
    // Reached only by a break; the thrown NullPointerException carries the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
