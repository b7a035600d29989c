/*
 * Holds the three views of the nav_search_bar layout. Instances are built only through bind:
 * inflate creates the layout without attaching it, adds it to the parent when asked, and passes
 * its root to bind. bind looks up the navigation button, text field and clear button by id and
 * refuses to build a binding if any is absent. The root is cast to CircularRevealFrameLayout, so
 * the layout's root has to be that view type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.is.android.R;

/**
 * View binding of nav_search_bar.xml: the search bar that the navigation shell shows in the
 * collapsing toolbar (see app.bottombar.SearchBarHelper).
 */
public final class SearchBinding implements ViewBinding {
  @NonNull
  private final CircularRevealFrameLayout rootView;

  @NonNull
  public final ImageButton navigationButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageButton clear;

  /**
   * Private, so every instance comes from bind, and each field has already passed the null check
   * there.
   */
  private SearchBinding(@NonNull CircularRevealFrameLayout rootView,
      @NonNull ImageButton navigationButton, @NonNull EditText searchEditText,
      @NonNull ImageButton clear) {
    this.rootView = rootView;
    this.navigationButton = navigationButton;
    this.searchEditText = searchEditText;
    this.clear = clear;
  }

  @Override
  @NonNull
  public CircularRevealFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards. Inflating with attach set to
    // true would return the parent instead of the layout's own root, and that root is what bind
    // needs.
    View root = inflater.inflate(R.layout.nav_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    ImageButton navigationButton = rootView.findViewById(R.id.navigationButton);
    EditText searchEditText = rootView.findViewById(R.id.searchEditText);
    ImageButton clear = rootView.findViewById(R.id.clear);
    // Any view the layout lacks fails here rather than at its first use. The message names the
    // root view's id resource, not which child view was absent.
    if (navigationButton == null || searchEditText == null || clear == null) {
      throw new NullPointerException("Missing required view in nav_search_bar: "
          + rootView.getResources().getResourceName(rootView.getId()));
    }
    // The cast throws ClassCastException when the root is any other view type.
    return new SearchBinding((CircularRevealFrameLayout) rootView, navigationButton, searchEditText,
        clear);
  }
}
