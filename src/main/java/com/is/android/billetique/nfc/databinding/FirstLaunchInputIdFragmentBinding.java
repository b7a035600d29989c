/*
 * A view binding for the first_launch_input_id_fragment layout. inflate builds the tree
 * unattached, adds it to a parent only when asked, and passes the root to bind. bind finds nine
 * required children by ID in a fixed order inside a labeled block. The first missing one breaks
 * out with its ID, which is turned into a named NullPointerException. On success each view is kept
 * in a final field, typed as declared, for callers to read and wire up.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.billetique.nfc.R;

public final class FirstLaunchInputIdFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTimeTitle;

  @NonNull
  public final TextView help;

  /**
   * In this layout the view under this ID is a TextView, so it is typed as one here, and a view of
   * another class fails the cast in bind.
   */
  @NonNull
  public final TextView icFirstInstallationSearch;

  /**
   * The Material container for the text field, kept apart from idInputText so callers can set
   * container-level state such as errors on it.
   */
  @NonNull
  public final TextInputLayout idInputLayout;

  /**
   * Typed as TextInputEditText, the field that holds the entered text.
   */
  @NonNull
  public final TextInputEditText idInputText;

  @NonNull
  public final FrameLayout idLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * A ScrollView child found by ID, distinct from both rootView and rootContainer.
   */
  @NonNull
  public final ScrollView rootScroll;

  /**
   * A MaterialButton, so click listeners can be set on it directly.
   */
  @NonNull
  public final MaterialButton validate;

  private FirstLaunchInputIdFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTimeTitle, @NonNull TextView help,
      @NonNull TextView icFirstInstallationSearch, @NonNull TextInputLayout idInputLayout,
      @NonNull TextInputEditText idInputText, @NonNull FrameLayout idLayout,
      @NonNull ConstraintLayout rootContainer, @NonNull ScrollView rootScroll,
      @NonNull MaterialButton validate) {
    this.rootView = rootView;
    this.firstTimeTitle = firstTimeTitle;
    this.help = help;
    this.icFirstInstallationSearch = icFirstInstallationSearch;
    this.idInputLayout = idInputLayout;
    this.idInputText = idInputText;
    this.idLayout = idLayout;
    this.rootContainer = rootContainer;
    this.rootScroll = rootScroll;
    this.validate = validate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstLaunchInputIdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Binds a tree that has no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstLaunchInputIdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; attaching, if asked
    // for, happens on the next lines.
    View root = inflater.inflate(R.layout.first_launch_input_id_fragment, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstLaunchInputIdFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.first_time_title;
      TextView firstTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTitle == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.ic_first_installation_search;
      TextView icFirstInstallationSearch = ViewBindings.findChildViewById(rootView, id);
      if (icFirstInstallationSearch == null) {
        break missingId;
      }

      id = R.id.id_input_layout;
      TextInputLayout idInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (idInputLayout == null) {
        break missingId;
      }

      id = R.id.id_input_text;
      // The result type is taken from this assignment, so a view of a different class under this
      // ID throws ClassCastException rather than breaking out.
      TextInputEditText idInputText = ViewBindings.findChildViewById(rootView, id);
      if (idInputText == null) {
        break missingId;
      }

      id = R.id.id_layout;
      FrameLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.root_scroll;
      ScrollView rootScroll = ViewBindings.findChildViewById(rootView, id);
      if (rootScroll == null) {
        break missingId;
      }

      id = R.id.validate;
      MaterialButton validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root cast fails with
      // ClassCastException for a non-ConstraintLayout root.
      return new FirstLaunchInputIdFragmentBinding((ConstraintLayout) rootView, firstTimeTitle,
          help, icFirstInstallationSearch, idInputLayout, idInputText, idLayout, rootContainer,
          rootScroll, validate);
    }
    // Reached only through a break, and getResourceName gives the full resource name of the first
    // missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
