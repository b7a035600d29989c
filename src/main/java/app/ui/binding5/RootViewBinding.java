/*
 * Wraps one view as a ViewBinding without child lookups; bind rejects null with a
 * NullPointerException whose message is rootView.
 */
package app.ui.binding5;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
  public final View rootView;

  public RootViewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RootViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootViewBinding(rootView);
  }

}
