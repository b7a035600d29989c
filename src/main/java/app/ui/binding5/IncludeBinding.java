/*
 * Binds the include_layout layout: a ConstraintLayout with one required child at included_layout,
 * which is wrapped as an IncludedContentBinding. inflate builds the layout and defers to bind,
 * which looks up that child once and throws if it is absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class IncludeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field getRoot holds the nested binding, while the method getRoot() returns the
   * ConstraintLayout root. Java keeps field and method names apart, so the parentheses decide
   * which one a caller gets.
   */
  @NonNull
  public final IncludedContentBinding getRoot;

  public IncludeBinding(@NonNull ConstraintLayout rootView, @NonNull IncludedContentBinding getRoot) {
    this.rootView = rootView;
    this.getRoot = getRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBinding bind(@NonNull View rootView) {
    int id = ResourceIds.included_layout;
    View getRoot = ViewBindings.findChildViewById(rootView, id);
    if (getRoot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    IncludedContentBinding binding_getRoot = IncludedContentBinding.bind(getRoot);

    return new IncludeBinding((ConstraintLayout) rootView, binding_getRoot);
  }

  @NonNull
  public static IncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layout.include_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
