/*
 * Wraps the inflated generic error layout as typed fields: an image, texts, the retry, cancel and
 * help buttons, two containers and the footer's own binding. inflate hands the new tree to bind,
 * which looks up ten ids in order and stops on the first missing one. bind then builds the footer
 * binding from the tenth view, and the private constructor stores the rest by index.
 */
package nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

import app.ui.binding5.RootViewBinding;

/**
 * Binds generic_error_fragment: the error screen that offers a retry, its help link and, while the
 * card SDK is set up again, a footer in place of its init container.
 */
public final class GenericErrorFragmentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;
  @NonNull
  public final AppCompatImageView imageOne;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final AppCompatTextView subtitleText;
  @NonNull
  public final MaterialButton retryButton;
  @NonNull
  public final AppCompatTextView warnTitle;
  @NonNull
  public final MaterialButton cancelAction;
  @NonNull
  public final MaterialButton frequentlyAskedQuestions;
  /**
   * This container and initContainer are kept as plain View with no cast, so any view type in the
   * layout fits them.
   */
  @NonNull
  public final View cancelHelperContainer;
  @NonNull
  public final View initContainer;
  @NonNull
  public final RootViewBinding footerBinding;

  /**
   * Only indices 0 to 8 are read here, because the footer arrives already bound from views[9].
   */
  private GenericErrorFragmentBinding(@NonNull ScrollView rootView, @NonNull View[] views,
      @NonNull RootViewBinding footerBinding) {
    this.rootView = rootView;
    this.imageOne = (AppCompatImageView) views[0];
    this.titleText = (AppCompatTextView) views[1];
    this.subtitleText = (AppCompatTextView) views[2];
    this.retryButton = (MaterialButton) views[3];
    this.warnTitle = (AppCompatTextView) views[4];
    this.cancelAction = (MaterialButton) views[5];
    this.frequentlyAskedQuestions = (MaterialButton) views[6];
    this.cancelHelperContainer = views[7];
    this.initContainer = views[8];
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root, which is what bind needs, while
    // parent still gives the layout params. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.generic_error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericErrorFragmentBinding bind(@NonNull View rootView) {
    // This order fixes the constructor's indices. R.id.footer must stay tenth, because bind hands
    // views[9] to RootViewBinding.
    int[] ids = {R.id.image_one, R.id.title_text, R.id.subtitle_text, R.id.retry_button,
        R.id.warn_title, R.id.cancel_action, R.id.frequently_asked_questions,
        R.id.cancel_helper_container, R.id.init_container, R.id.footer};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The footer's children are bound by RootViewBinding from the view found for R.id.footer, not
    // searched here. That call runs only after all ten lookups have succeeded.
    return new GenericErrorFragmentBinding((ScrollView) rootView, views,
        RootViewBinding.bind(views[9]));
  }
}
