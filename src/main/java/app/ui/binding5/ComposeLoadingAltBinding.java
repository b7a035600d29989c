/*
 * Binds a layout whose root is a ScrollView: a Compose host view, two ConstraintLayouts, a
 * spinner, a message text and an included header. The header gets its own nested binding. bind
 * checks the same six ids in the same order as ComposeLoadingBinding, and inflate differs from it
 * only in inflating Layout.O instead of Layout.N. A missing id stops bind at the first gap and
 * throws.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ComposeLoadingAltBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * This is the binding object built over the included header view, not the header view itself.
   * Its child views are reached through it.
   */
  @NonNull
  public final ComposeHostBinding headerBinding;

  @NonNull
  public final SpinKitView loadingView;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * contentLayout and footerLayout are both ConstraintLayout. Passing them in the wrong order
   * still compiles but binds the wrong views.
   */
  public ComposeLoadingAltBinding(@NonNull ScrollView rootView, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout contentLayout, @NonNull ComposeHostBinding headerBinding,
      @NonNull SpinKitView loadingView, @NonNull AppCompatTextView messageText,
      @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.loadingView = loadingView;
    this.messageText = messageText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeLoadingAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout parameters. A null parent
    // together with attachToParent true makes the addView call below throw NullPointerException.
    View root = inflater.inflate(Layout.O, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeLoadingAltBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = ResourceIds.M0;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ResourceIds.X4;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.q6;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header is bound in the middle of the sequence. So if q6 is present,
      // ComposeHostBinding.bind runs before a7, e7 and T7 are checked, even when one of those
      // later ids turns out to be missing.
      ComposeHostBinding binding_headerBinding = ComposeHostBinding.bind(headerBinding);

      id = ResourceIds.a7;
      SpinKitView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ResourceIds.e7;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.T7;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException after every lookup
      // has already passed.
      return new ComposeLoadingAltBinding((ScrollView) rootView, composeView, contentLayout,
          binding_headerBinding, loadingView, messageText, footerLayout);
    }
    // id still holds the value assigned just before the failed lookup. For example, if T7 is
    // absent, the message carries the name of ResourceIds.T7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
