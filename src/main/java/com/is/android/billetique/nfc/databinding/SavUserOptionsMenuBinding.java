/*
 * Holds direct references to the root and two child views of the sav_user_options_menu layout, an
 * image and an initials text, with no data binding. inflate builds the view tree and hands it to
 * bind. bind looks up both children by id and throws with the missing id's resource name if either
 * is absent.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("unused")
public final class SavUserOptionsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView userInitials;

  private SavUserOptionsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView userImage, @NonNull TextView userInitials) {
    this.rootView = rootView;
    this.userImage = userImage;
    this.userInitials = userInitials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavUserOptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavUserOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout detached and attaches it by hand. When attachToParent is true the parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.sav_user_options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavUserOptionsMenuBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id holding the missing view's id, so
    // the constructor is skipped.
    missingId: {
      id = R.id.user_image;
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_initials;
      TextView userInitials = ViewBindings.findChildViewById(rootView, id);
      if (userInitials == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind expects the layout's root to be of that
      // type.
      return new SavUserOptionsMenuBinding((ConstraintLayout) rootView, userImage, userInitials);
    }
    // getResourceName turns the numeric id into its resource name so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
