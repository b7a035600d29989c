package app.ui.binding5;

import android.view.View;

import ka.a_2;

public final class RootViewBinding implements a_2 {
  public final View rootView;

  public RootViewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Wraps the given view without any child lookups. Null is rejected with a NullPointerException
   * whose message is rootView.
   */
  public static RootViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootViewBinding(rootView);
  }

}
