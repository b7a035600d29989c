/*
 * Binds the crowdsourcing direction screen: a ConstraintLayout root, also exposed as container,
 * holding a line header, a loading indicator, a RecyclerView of directions and a text view. The
 * header and the progress bar are included layouts, so bind wraps each in its own nested binding
 * holder. Lookups run in a fixed order and stop at the first missing id, which is then named in
 * the thrown exception.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;

public final class CrowdsourcingDirectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested holder for the included header layout.
   */
  @NonNull
  public final LineHeaderLayoutBinding header;

  /**
   * Despite its name, this field holds a LineViewLoadingItemBinding wrapping the included view
   * with id progress_bar, not a ProgressBar widget.
   */
  @NonNull
  public final LineViewLoadingItemBinding progressBar;

  /**
   * The list the screen fills with directions; bind only checks that it exists and leaves adapter
   * setup to the caller.
   */
  @NonNull
  public final RecyclerView recycleViewDirections;

  @NonNull
  public final TextView textView;

  private CrowdsourcingDirectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LineHeaderLayoutBinding header,
      @NonNull LineViewLoadingItemBinding progressBar,
      @NonNull RecyclerView recycleViewDirections, @NonNull TextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.progressBar = progressBar;
    this.recycleViewDirections = recycleViewDirections;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrowdsourcingDirectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdsourcingDirectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crowdsourcing_direction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrowdsourcingDirectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the cast root, so it needs no lookup and can never be reported missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.header;
      // Returned as a plain View because it is the root of an included layout, then bound with
      // LineHeaderLayoutBinding.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LineHeaderLayoutBinding binding_header = LineHeaderLayoutBinding.bind(header);

      id = R.id.progress_bar;
      // Same pattern as the header: the included view is located first, then given its own holder.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The nested bind uses progressBar as its root, so its lookups stay inside that included
      // layout.
      LineViewLoadingItemBinding binding_progressBar = LineViewLoadingItemBinding.bind(progressBar);

      id = R.id.recycle_view_directions;
      RecyclerView recycleViewDirections = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewDirections == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView and container are the same object, cast twice.
      return new CrowdsourcingDirectionLayoutBinding((ConstraintLayout) rootView, container,
          binding_header, binding_progressBar, recycleViewDirections, textView);
    }
    // id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
