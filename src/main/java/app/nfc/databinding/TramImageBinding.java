/*
 * Binds the nl_tram_image layout: bind finds its one ImageView, tram_image, under a FrameLayout
 * root. NlLoadSubscriptionFragmentBinding also builds it from its included view.
 */
package app.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * View binding for nl_tram_image: the tram that runs across a waiting screen.
 */
public final class TramImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tramImage;

  private TramImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView tramImage) {
    this.rootView = rootView;
    this.tramImage = tramImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TramImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's XML layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TramImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nl_tram_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TramImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers only the views beneath rootView. So when rootView is an include that
      // itself carries tram_image, the inner ImageView is found rather than the root.
      id = R.id.tram_image;
      ImageView tramImage = ViewBindings.findChildViewById(rootView, id);
      if (tramImage == null) {
        break missingId;
      }

      // Throws a ClassCastException when rootView is not a FrameLayout.
      return new TramImageBinding((FrameLayout) rootView, tramImage);
    }
    // The message gives the full name, such as "package:id/tram_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
