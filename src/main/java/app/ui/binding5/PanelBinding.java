/*
 * Binds the panel layout, made of a ConstraintLayout root, an inner ConstraintLayout, a title text
 * view, and two children wrapped as nested FrameBinding and ImageTextCardBinding objects. bind
 * resolves them in order and throws naming the first missing id; inflate builds the layout from
 * Layout.panel and then calls bind.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class PanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameBinding contentBinding;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ImageTextCardBinding rightLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * The parameter order differs from the field order: layoutOne comes before contentBinding here,
   * and bind passes its arguments in this parameter order.
   */
  public PanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutOne,
      @NonNull FrameBinding contentBinding, @NonNull ImageTextCardBinding rightLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.layoutOne = layoutOne;
    this.rightLayout = rightLayout;
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.panel_layout;
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ResourceIds.content_frame;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      FrameBinding binding_contentBinding = FrameBinding.bind(contentBinding);

      id = ResourceIds.right_layout;
      View rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }
      ImageTextCardBinding binding_rightLayout = ImageTextCardBinding.bind(rightLayout);

      // The root is itself one of the bound views, so it is cast rather than searched for, because
      // findChildViewById looks only below rootView. A root that is not a ConstraintLayout fails
      // this cast before the title lookup runs.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.title_text;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootLayout is passed twice, so the rootView and rootLayout fields always refer to the same
      // object.
      return new PanelBinding(rootLayout, layoutOne, binding_contentBinding,
          binding_rightLayout, rootLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which is what bind expects.
    View root = inflater.inflate(Layout.panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
