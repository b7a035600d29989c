package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included layout that hosts Compose content: its root is the ComposeView that the
 * screen fills with setContent.
 */
public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  private ComposeHostBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeHostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ComposeHostBinding((ComposeView) rootView);
  }
}
