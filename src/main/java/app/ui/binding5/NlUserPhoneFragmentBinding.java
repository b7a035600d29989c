/*
 * Gives the nl_user_phone_fragment screen typed access to its views. inflate builds the tree and
 * hands its root to bind, which looks up the header, info container, Compose host, progress bar,
 * its text and the footer in that order. The header is an included layout, so bind wraps it in a
 * ComposeHostBinding rather than keeping a plain view. Any absent view stops bind with a
 * NullPointerException naming its id, and getRoot returns the ScrollView root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * View binding for nl_user_phone_fragment: the subscription's contact step: the e-mail and phone form in Compose.
 */
public final class NlUserPhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Reached through nlHeader.getRoot(), the ComposeView that ComposeHostBinding.bind casts the
   * included view to.
   */
  @NonNull
  public final ComposeHostBinding nlHeader;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout footerLayout;

  private NlUserPhoneFragmentBinding(@NonNull ScrollView rootView, @NonNull ComposeHostBinding nlHeader, @NonNull LinearLayout infoContainer, @NonNull ComposeView composeView, @NonNull ProgressBar progress, @NonNull TextView progressText, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.nlHeader = nlHeader;
    this.infoContainer = infoContainer;
    this.composeView = composeView;
    this.progress = progress;
    this.progressText = progressText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NlUserPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, inflate returns the layout's root, which bind casts to ScrollView;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.nl_user_phone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlUserPhoneFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nl_header;
      View nlHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (nlHeaderView == null) {
        break missingId;
      }
      // The view found under nl_header must be a ComposeView, because ComposeHostBinding.bind
      // casts it and throws ClassCastException otherwise.
      ComposeHostBinding nlHeader = ComposeHostBinding.bind(nlHeaderView);

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // A failure from here on still names the right view: for example, if progress_text is
      // absent, id holds R.id.progress_text when the break leaves the block.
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

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root of nl_user_phone_fragment is a ScrollView.
      return new NlUserPhoneFragmentBinding((ScrollView) rootView, nlHeader, infoContainer, composeView, progress, progressText, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
