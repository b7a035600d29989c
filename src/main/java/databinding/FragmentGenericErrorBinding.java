/*
 * Wraps the fragment_generic_error layout, a FrameLayout root holding a single TextView. inflate
 * builds the view tree and passes its root to bind, which looks the text view up by id and throws
 * at once when it is absent, so a binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * View binding for fragment_generic_error: the message of a screen that could not be shown.
 */
public final class FragmentGenericErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found anywhere under the root by R.id.message, not only among its direct children.
   */
  @NonNull
  public final TextView message;

  private FragmentGenericErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent true would make inflate return the parent rather than the
    // layout's root, so the root is inflated unattached, with the parent's layout params, and
    // added by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_generic_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericErrorBinding bind(@NonNull View rootView) {
    TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
    if (message == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.message));
    }
    // The cast expects the layout's root to be a FrameLayout; binding any other view throws
    // ClassCastException.
    return new FragmentGenericErrorBinding((FrameLayout) rootView, message);
  }
}
