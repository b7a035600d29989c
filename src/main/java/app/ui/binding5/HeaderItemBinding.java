package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included header row (a card panel's footer, a form's rows). The screens that
 * include it read no view inside it, so it holds its root alone.
 */
public final class HeaderItemBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private HeaderItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HeaderItemBinding(rootView);
  }
}
