/*
 * Wraps the inflated card error layout so its title, subtitle and three buttons are reached as
 * typed fields. inflate builds the view tree and hands it to bind. bind finds each child by id,
 * stops on the first missing one, and passes the found views to the private constructor in the
 * order of its id array.
 */
package nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

/**
 * Binds card_error_fragment: the error screen for a card that cannot be read or is not supported.
 */
public final class CardErrorFragmentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final AppCompatTextView subtitleText;
  @NonNull
  public final MaterialButton tertiaryButton;
  @NonNull
  public final MaterialButton cancelAction;
  @NonNull
  public final MaterialButton fragmentReloadErrorHelpButton;

  /**
   * The views must come in bind's id order: index 0 is the title and index 4 the help button. A
   * view of another type fails its cast here.
   */
  private CardErrorFragmentBinding(@NonNull ScrollView rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.titleText = (AppCompatTextView) views[0];
    this.subtitleText = (AppCompatTextView) views[1];
    this.tertiaryButton = (MaterialButton) views[2];
    this.cancelAction = (MaterialButton) views[3];
    this.fragmentReloadErrorHelpButton = (MaterialButton) views[4];
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view while parent still
    // supplies its layout params. Because the view is added by hand below, attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardErrorFragmentBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.title_text, R.id.subtitle_text, R.id.tertiary_button, R.id.cancel_action,
        R.id.fragment_reload_error_help_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Each id is searched under rootView, and the first absent one stops the loop with its
      // resource name, so no binding is ever built with a missing view.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The top view of card_error_fragment must be a ScrollView for this cast to hold.
    return new CardErrorFragmentBinding((ScrollView) rootView, views);
  }
}
