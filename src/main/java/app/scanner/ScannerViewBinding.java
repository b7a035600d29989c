/*
 * Binds the scanner layout's root and fourteen named child views into final fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the tree and passes it to
 * bind, which looks up each child in a fixed order and builds the binding only when all are found.
 * A missing child stops the lookup at once and throws a NullPointerException naming that ID.
 */
package app.scanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calberio.feature.recognizer.RecognizerIds;
import com.calberio.feature.recognizer.RecognizerLayouts;
import com.calberio.vision.overlay.GraphicOverlay;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScannerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final Chip chip;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The constructor only stores its arguments and checks none of them; the NonNull guarantee holds
   * for bindings built by bind, which rejects any missing view before calling this.
   */
  public ScannerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GraphicOverlay graphicOverlay, @NonNull FrameLayout overlayContainer,
      @NonNull ImageView statusImage, @NonNull TextInputEditText searchInput,
      @NonNull TextInputLayout searchLayout, @NonNull MaterialButton actionButton,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout bottomPanel,
      @NonNull MaterialButton secondaryButton, @NonNull Guideline guideline,
      @NonNull PreviewView previewView, @NonNull Chip chip, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.graphicOverlay = graphicOverlay;
    this.overlayContainer = overlayContainer;
    this.statusImage = statusImage;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.actionButton = actionButton;
    this.fragmentContainer = fragmentContainer;
    this.bottomPanel = bottomPanel;
    this.secondaryButton = secondaryButton;
    this.guideline = guideline;
    this.previewView = previewView;
    this.chip = chip;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere; the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take the root's layout parameters
    // from it while leaving attachment to the next step, so a true flag requires a non-null
    // parent.
    View root = inflater.inflate(RecognizerLayouts.scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerViewBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below with id
    // still holding the ID that was not found; only a complete set of views reaches the return.
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the
      // earliest in this list, for example graphicOverlay before chip.
      id = RecognizerIds.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = RecognizerIds.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = RecognizerIds.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = RecognizerIds.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = RecognizerIds.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = RecognizerIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Finding the container does not add any fragment to it; the binding only keeps the
      // reference.
      id = RecognizerIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = RecognizerIds.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = RecognizerIds.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // A Guideline is a view in the tree as well, so it is looked up and can be missing just like
      // the visible widgets.
      id = RecognizerIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The PreviewView is bound here like any other child; nothing in this method starts a camera
      // preview.
      id = RecognizerIds.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = RecognizerIds.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = RecognizerIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = RecognizerIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point, so the binding gets all fourteen children; the
      // root cast requires a ConstraintLayout and throws ClassCastException otherwise.
      return new ScannerViewBinding((ConstraintLayout) rootView, graphicOverlay, overlayContainer,
          statusImage, searchInput, searchLayout, actionButton, fragmentContainer, bottomPanel,
          secondaryButton, guideline, previewView, chip, titleText, subtitleText);
    }
    // getResourceName turns the numeric ID into its package, type and entry name for the message,
    // and itself throws Resources.NotFoundException if the resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
