/*
 * Binds the nl_sav_fenvo_to_fragment layout, whose root is a ConstraintLayout. inflate inflates
 * it, adds it to the parent when asked, and passes the root to bind, which fills the eleven view
 * fields. The IDs all begin with fenvoTo, while the field names drop that prefix and some add a
 * suffix, so each field is matched to its view through its lookup in bind. There is no
 * one-argument inflate, so callers always give a parent (or null) and the attach flag.
 */
package app.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;

/**
 * Binds the views of the nl_sav_fenvo_to_fragment layout (the NL lost or changed phone request). Every field is
 * required, so an instance exists only after all of them were found under the root.
 */
public final class NlSavFenvoToFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as fenvoToLoader.
   */
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final TextView noteText;

  /**
   * Looked up as fenvoToCalypso.
   */
  @NonNull
  public final LinearLayout calypsoContent;

  @NonNull
  public final TextView labelText;

  /**
   * Looked up as fenvoToEmptyCalypso; it is a separate view from calypsoContent, and both must be
   * present.
   */
  @NonNull
  public final LinearLayout emptyCalypso;

  @NonNull
  public final TextView valueText;

  /**
   * Looked up as fenvoToSecondary; actionButton and primaryButton come from fenvoToAction and
   * fenvoToPrimary.
   */
  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton primaryButton;

  /**
   * Private: only bind calls it, after every lookup has returned a non-null view.
   */
  private NlSavFenvoToFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loader, @NonNull LinearLayout container, @NonNull LinearLayout headerContent, @NonNull TextView noteText, @NonNull LinearLayout calypsoContent, @NonNull TextView labelText, @NonNull LinearLayout emptyCalypso, @NonNull TextView valueText, @NonNull MaterialButton secondaryButton, @NonNull MaterialButton actionButton, @NonNull MaterialButton primaryButton) {
    this.rootView = rootView;
    this.loader = loader;
    this.container = container;
    this.headerContent = headerContent;
    this.noteText = noteText;
    this.calypsoContent = calypsoContent;
    this.labelText = labelText;
    this.emptyCalypso = emptyCalypso;
    this.valueText = valueText;
    this.secondaryButton = secondaryButton;
    this.actionButton = actionButton;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NlSavFenvoToFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root, which bind casts. With true it
    // would return the parent, and the cast could fail.
    View root = inflater.inflate(R.layout.nl_sav_fenvo_to_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by ID and stops at the first one that is absent, which the exception names. */
  @NonNull
  public static NlSavFenvoToFragmentBinding bind(@NonNull View rootView) {
    // Assigned before each search, so on a break it still holds the ID whose view was not found.
    int id;
    missingId: {
      id = R.id.fenvoToLoader;
      // The search covers only the views beneath rootView, not rootView itself.
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      id = R.id.fenvoToContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.fenvoToHeader;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }
      id = R.id.fenvoToNote;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }
      id = R.id.fenvoToCalypso;
      LinearLayout calypsoContent = ViewBindings.findChildViewById(rootView, id);
      if (calypsoContent == null) {
        break missingId;
      }
      id = R.id.fenvoToLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.fenvoToEmptyCalypso;
      LinearLayout emptyCalypso = ViewBindings.findChildViewById(rootView, id);
      if (emptyCalypso == null) {
        break missingId;
      }
      id = R.id.fenvoToValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.fenvoToSecondary;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      id = R.id.fenvoToAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.fenvoToPrimary;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      // Throws a ClassCastException when the given root is not a ConstraintLayout.
      return new NlSavFenvoToFragmentBinding((ConstraintLayout) rootView, loader, container, headerContent, noteText, calypsoContent, labelText, emptyCalypso, valueText, secondaryButton, actionButton, primaryButton);
    }
    // Turns the failed ID into its full resource name, such as "package:id/fenvoToPrimary". Only
    // the first missing view is reported, because the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
