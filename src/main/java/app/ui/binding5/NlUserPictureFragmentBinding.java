/*
 * Gives the nl_user_picture_fragment screen typed access to its views. inflate builds the tree and
 * passes its root to bind, which looks up ten views in a fixed order, from root_container down to
 * the progress text, and wraps the included header in a ComposeHostBinding. Each lookup searches
 * below the root, and the first one that yields null ends bind with a NullPointerException naming
 * that id. getRoot returns the ScrollView root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;

/**
 * View binding for nl_user_picture_fragment: the subscription's photo step: the holder's photo and its buttons.
 */
public final class NlUserPictureFragmentBinding implements ViewBinding {
  /**
   * The outer ScrollView, kept private and returned by getRoot; rootContainer is a separate
   * LinearLayout found under it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * A nested binding whose getRoot is the ComposeView found under nl_header.
   */
  @NonNull
  public final ComposeHostBinding nlHeader;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView userPicture;

  @NonNull
  public final TextView addPhoto;

  @NonNull
  public final MaterialButton edit;

  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  private NlUserPictureFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout rootContainer, @NonNull ComposeHostBinding nlHeader, @NonNull LinearLayout infoContainer, @NonNull ImageView userPicture, @NonNull TextView addPhoto, @NonNull MaterialButton edit, @NonNull MaterialButton confirm, @NonNull MaterialButton retryButton, @NonNull ProgressBar progress, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.nlHeader = nlHeader;
    this.infoContainer = infoContainer;
    this.userPicture = userPicture;
    this.addPhoto = addPhoto;
    this.edit = edit;
    this.confirm = confirm;
    this.retryButton = retryButton;
    this.progress = progress;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NlUserPictureFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, inflate returns the layout's root for bind to cast; the later addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nl_user_picture_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlUserPictureFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // root_container is searched for below rootView and never matched against rootView itself,
      // because findChildViewById only walks the children.
      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.nl_header;
      View nlHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (nlHeaderView == null) {
        break missingId;
      }
      // ComposeHostBinding.bind casts the header view to ComposeView, so a header of any other
      // type throws ClassCastException here.
      ComposeHostBinding nlHeader = ComposeHostBinding.bind(nlHeaderView);

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.user_picture;
      // The generic lookup casts at this assignment, so a view of another type under user_picture
      // throws ClassCastException here rather than yielding null.
      ImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      id = R.id.add_photo;
      TextView addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.edit;
      MaterialButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Example: with edit and confirm present but retry_button absent, the break leaves id at
      // R.id.retry_button, and the message ends with that id's full resource name.
      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root of the layout is a ScrollView.
      return new NlUserPictureFragmentBinding((ScrollView) rootView, rootContainer, nlHeader, infoContainer, userPicture, addPhoto, edit, confirm, retryButton, progress, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
