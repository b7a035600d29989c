/*
 * Binds the nl_user_adress_fragment layout: a ScrollView root whose children include a header, an
 * address container, a ComposeView, and a progress bar with its text. inflate creates the tree and
 * hands its root to bind, which looks up the six children in order and wraps the header in a
 * nested ComposeHostBinding. The first id with no view stops the lookup and is named in a
 * NullPointerException, so a constructed binding holds every view.
 */
package databinding;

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
import app.ui.binding5.ComposeHostBinding;
import com.is.android.R;

/**
 * View binding for nl_user_adress_fragment: the subscription's address step: the address form in Compose.
 */
public final class NlUserAdressFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ComposeHostBinding nlHeader;

  @NonNull
  public final LinearLayout adressContainer;

  /**
   * Nothing here sets content on this ComposeView, so it draws nothing until a caller gives it
   * some.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  private NlUserAdressFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout rootContainer, @NonNull ComposeHostBinding nlHeader, @NonNull LinearLayout adressContainer, @NonNull ComposeView composeView, @NonNull ProgressBar progress, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.nlHeader = nlHeader;
    this.adressContainer = adressContainer;
    this.composeView = composeView;
    this.progress = progress;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NlUserAdressFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached because inflate with attachToParent true would return the parent, not
    // the layout's root that bind expects.
    View root = inflater.inflate(R.layout.nl_user_adress_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlUserAdressFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id last searched for, so the error path below can name the view that was missing.
    int id;
    // Labelled block: a failed lookup breaks out to the single throw after it; reaching the end
    // returns the binding.
    missingId: {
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
      // Reached only when nl_header exists, so the nested bind always gets a non-null root.
      ComposeHostBinding nlHeader = ComposeHostBinding.bind(nlHeaderView);

      id = R.id.adress_container;
      LinearLayout adressContainer = ViewBindings.findChildViewById(rootView, id);
      if (adressContainer == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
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

      // The root cast expects a ScrollView; any other root throws ClassCastException.
      return new NlUserAdressFragmentBinding((ScrollView) rootView, rootContainer, nlHeader, adressContainer, composeView, progress, progressText);
    }
    // Example: if progress_text alone is missing, id holds R.id.progress_text here and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
