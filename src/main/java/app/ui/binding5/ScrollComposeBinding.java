/*
 * Binds the scroll-compose layout, a ScrollView root holding a Compose host, a loading block, a
 * spinner and message text. inflate builds Layout.scrollCompose and passes the root to bind. bind
 * checks each child in a fixed order, wraps the loading block in a nested HeaderBinding, and
 * throws naming the first absent id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollComposeBinding implements ViewBinding {
  /**
   * The view that this binding class wraps.
   */
  public final ScrollView rootScroll;

  public final ConstraintLayout headerLayout;

  /**
   * A ComposeView, an Android view that hosts Jetpack Compose content inside this classic view
   * tree.
   */
  public final ComposeView composeView;

  /**
   * Nested binding created by HeaderBinding.bind from the child with id loadingState.
   * ScrollSpinnerBinding uses the same id and binding type.
   */
  public final HeaderBinding loadingState;

  /**
   * Animated progress indicator view from the SpinKit library.
   */
  public final SpinKitView spinner;

  public final AppCompatTextView messageText;

  /**
   * Looked up by the bottomPanel id, the same id ScrollSpinnerBinding uses for its bottomLayout
   * field.
   */
  public final ConstraintLayout footerLayout;

  public ScrollComposeBinding(ScrollView rootScroll, ConstraintLayout headerLayout,
      ComposeView composeView, HeaderBinding loadingState, SpinKitView spinner,
      AppCompatTextView messageText, ConstraintLayout footerLayout) {
    this.rootScroll = rootScroll;
    this.headerLayout = headerLayout;
    this.composeView = composeView;
    this.loadingState = loadingState;
    this.spinner = spinner;
    this.messageText = messageText;
    this.footerLayout = footerLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootScroll;
  }

  public static ScrollComposeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can supply layout parameters. With attachToParent true,
    // a null parent makes addView throw.
    View root = inflater.inflate(Layout.scrollCompose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollComposeBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A break carries the last assigned id to the error path. If the header and ComposeView exist
    // but loadingState does not, the message names loadingState.
    missingId: {
      id = ResourceIds.scrollComposeHeader;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ResourceIds.loadingState;
      View loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }
      // HeaderBinding.bind runs before the spinner, message and footer lookups, so its work on
      // that subtree is done even if one of them is missing.
      HeaderBinding loadingState = HeaderBinding.bind(loadingStateView);

      id = ResourceIds.scrollComposeSpinner;
      SpinKitView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ResourceIds.scrollComposeMessage;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.bottomPanel;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The ScrollView cast is the last check. A non-ScrollView root with all children present
      // throws ClassCastException here.
      return new ScrollComposeBinding((ScrollView) rootView, headerLayout, composeView, loadingState,
          spinner, messageText, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
