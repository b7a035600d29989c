/*
 * Binds the nl_load_subscription_fragment layout, whose root is a LinearLayout. inflate inflates
 * it, adds it to the parent when asked, and hands the root to bind, which finds the five children
 * by ID. Three of them are included layouts, each wrapped in its own binding built from the
 * included root (ComposeHostBinding, NlCardContainerBinding, TramImageBinding). subtitle and
 * container are plain views. The first missing ID stops bind with a NullPointerException naming
 * it.
 */
package app.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding5.ComposeHostBinding;
import com.is.android.R;

/**
 * View binding for nl_load_subscription_fragment: the subscription being written on its support: the card to hold, or the wait.
 */
public final class NlLoadSubscriptionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeHostBinding nlHeader;

  /**
   * A nested binding, not a View; the card's own views are reached through it.
   */
  @NonNull
  public final NlCardContainerBinding cardContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TramImageBinding tramImage;

  private NlLoadSubscriptionFragmentBinding(@NonNull LinearLayout rootView, @NonNull ComposeHostBinding nlHeader, @NonNull NlCardContainerBinding cardContainer, @NonNull LinearLayout container, @NonNull TextView subtitle, @NonNull TramImageBinding tramImage) {
    this.rootView = rootView;
    this.nlHeader = nlHeader;
    this.cardContainer = cardContainer;
    this.container = container;
    this.subtitle = subtitle;
    this.tramImage = tramImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The same as the three-argument inflate with no parent and no attach, so the root's XML layout
   * parameters are not resolved against any container.
   */
  @NonNull
  public static NlLoadSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NlLoadSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back for bind; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.nl_load_subscription_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlLoadSubscriptionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nl_header;
      View nlHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (nlHeaderView == null) {
        break missingId;
      }
      ComposeHostBinding nlHeader = ComposeHostBinding.bind(nlHeaderView);

      id = R.id.card_container;
      View cardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerView == null) {
        break missingId;
      }
      NlCardContainerBinding cardContainer = NlCardContainerBinding.bind(cardContainerView);

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The include's root carries tram_image, and TramImageBinding.bind then looks for tram_image
      // again beneath it. Each lookup searches only under the view it is given, so this search
      // matches the included FrameLayout and the inner one reaches the ImageView.
      id = R.id.tram_image;
      View tramImageView = ViewBindings.findChildViewById(rootView, id);
      if (tramImageView == null) {
        break missingId;
      }
      // If the included view has no tram_image child, this call throws its own
      // NullPointerException instead of breaking out of this block.
      TramImageBinding tramImage = TramImageBinding.bind(tramImageView);

      return new NlLoadSubscriptionFragmentBinding((LinearLayout) rootView, nlHeader, cardContainer, container, subtitle, tramImage);
    }
    // The name is that of the first ID not found in lookup order, such as "package:id/subtitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
