/*
 * Wraps the inflated special error layout: a start icon, a title, a subtitle and one action button
 * under a ConstraintLayout. inflate passes the new tree to bind. bind finds the four ids in order,
 * stops with the first missing one, and gives the views to the private constructor by index.
 */
package nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

/**
 * Binds special_error_fragment: the error screen with no way out but its single action.
 */
public final class SpecialErrorFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView startIcon;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final AppCompatTextView subtitleText;
  @NonNull
  public final MaterialButton actionButton;

  /**
   * The index order follows bind's id array: 0 is the icon, 1 the title, 2 the subtitle and 3 the
   * action button.
   */
  private SpecialErrorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.startIcon = (AppCompatImageView) views[0];
    this.titleText = (AppCompatTextView) views[1];
    this.subtitleText = (AppCompatTextView) views[2];
    this.actionButton = (MaterialButton) views[3];
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the layout's own root comes back for bind, while parent still gives its
    // layout params. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.special_error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialErrorFragmentBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.start_icon, R.id.title_text, R.id.subtitle_text, R.id.action_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // A missing id throws with its resource name before any field is set, so a partly filled
      // binding never exists.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The top view of special_error_fragment must be a ConstraintLayout for this cast to hold.
    return new SpecialErrorFragmentBinding((ConstraintLayout) rootView, views);
  }
}
