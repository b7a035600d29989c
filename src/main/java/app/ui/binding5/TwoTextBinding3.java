package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class TwoTextBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A field and a method may share a name in Java. This getRoot field holds the nested
   * ScreenBinding, while getRoot() returns the ConstraintLayout root.
   */
  @NonNull
  public final ScreenBinding getRoot;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final AppCompatTextView text;

  public TwoTextBinding3(@NonNull ConstraintLayout rootView, @NonNull ScreenBinding getRoot,
      @NonNull AppCompatTextView header, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.getRoot = getRoot;
    this.header = header;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding3 bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.screen;
      View getRoot = ViewBindings.findChildViewById(rootView, id);
      if (getRoot == null) {
        break missingId;
      }
      // Runs before header and text are checked, so a failure inside the included layout is
      // reported first.
      ScreenBinding binding_getRoot = ScreenBinding.bind(getRoot);

      id = ResourceIds.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws.
      return new TwoTextBinding3((ConstraintLayout) rootView, binding_getRoot, header, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
