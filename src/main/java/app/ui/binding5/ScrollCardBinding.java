/*
 * Gives typed references to the views of a layout whose root is a ScrollView. It holds a card, two
 * ComposeView hosts, buttons, text views and an included sub-layout. inflate builds the tree and
 * hands its root to bind. bind resolves each required child by id in a fixed order, wraps the
 * included child in an ImageTripleBinding, and passes everything by position to the constructor.
 * Every field is final and assigned once. A missing child stops bind with an exception before any
 * binding exists.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollCardBinding implements ViewBinding {
  /**
   * The root passed to bind after the cast to ScrollView. getRoot returns this same view.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton cardDetectionHelpButton;

  @NonNull
  public final MaterialButton fragmentReloadErrorHelpButton;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * A nested binding, not a view: its fields reach the views of the sub-layout included under this
   * id.
   */
  @NonNull
  public final ImageTripleBinding cardLayout;

  @NonNull
  public final ConstraintLayout installContent;

  /**
   * The two ComposeView fields are ordinary views in this tree. Any Compose content has to be set
   * on them by the caller after binding.
   */
  @NonNull
  public final ComposeView composeForm;

  @NonNull
  public final ComposeView readingContent;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView iconImage1;

  @NonNull
  public final AppCompatTextView fragmentReloadWaitingDescription;

  @NonNull
  public final AppCompatTextView installationWarning1;

  @NonNull
  public final AppCompatTextView installationWarning2;

  @NonNull
  public final AppCompatTextView installationWarningTitle;

  /**
   * The parameter order is the lookup order in bind and differs from the field order. Several
   * parameters share a type (five AppCompatTextViews, two ComposeViews, two ConstraintLayouts, two
   * ImageViews and two MaterialButtons), so swapping two of them still compiles and puts the wrong
   * view in a field. Keep this list and the call in bind aligned.
   */
  public ScrollCardBinding(@NonNull ScrollView rootView, @NonNull ImageView iconImage,
      @NonNull ImageView iconImage1, @NonNull MaterialButton cardDetectionHelpButton,
      @NonNull ImageTripleBinding cardLayout, @NonNull MaterialCardView cardView,
      @NonNull ComposeView composeForm, @NonNull ComposeView readingContent,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton fragmentReloadErrorHelpButton,
      @NonNull AppCompatTextView fragmentReloadWaitingDescription, @NonNull LinearLayout headerContainer,
      @NonNull ConstraintLayout installContent, @NonNull AppCompatTextView installationWarning1,
      @NonNull AppCompatTextView installationWarning2, @NonNull AppCompatTextView installationWarningTitle) {
    this.rootView = rootView;
    this.cardDetectionHelpButton = cardDetectionHelpButton;
    this.fragmentReloadErrorHelpButton = fragmentReloadErrorHelpButton;
    this.cardView = cardView;
    this.cardLayout = cardLayout;
    this.installContent = installContent;
    this.composeForm = composeForm;
    this.readingContent = readingContent;
    this.contentLayout = contentLayout;
    this.headerContainer = headerContainer;
    this.iconImage = iconImage;
    this.iconImage1 = iconImage1;
    this.fragmentReloadWaitingDescription = fragmentReloadWaitingDescription;
    this.installationWarning1 = installationWarning1;
    this.installationWarning2 = installationWarning2;
    this.installationWarningTitle = installationWarningTitle;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params suited to that
    // parent, and it returns the root rather than the parent.
    View root = inflater.inflate(Layout.b, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup of the children is left to bind, which callers holding an already inflated root can
    // also call directly.
    return bind(root);
  }

  @NonNull
  public static ScrollCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every null result breaks out of this labeled block, and id keeps the id of the lookup that
    // failed. For example, if the two images are found but nothing has ResourceIds.v0, id is v0 at
    // the break and the exception names that resource. Only when all lookups pass is the return at
    // the block's end reached.
    missingId: {
      id = ResourceIds.d0;
      // findChildViewById returns null when no view below the root has the id. The assignment
      // casts to ImageView, so a view of another class throws ClassCastException instead.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.e0;
      ImageView iconImage1 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage1 == null) {
        break missingId;
      }

      id = ResourceIds.v0;
      MaterialButton cardDetectionHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (cardDetectionHelpButton == null) {
        break missingId;
      }

      id = ResourceIds.A0;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }
      // cardLayout is wrapped in its own binding right after its null check, and the field stores
      // that binding.
      ImageTripleBinding cardLayoutBinding = ImageTripleBinding.bind(cardLayout);

      id = ResourceIds.s0;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.D0;
      // Found like any other child; its type is only the declared one, and nothing here gives it
      // content.
      ComposeView composeForm = ViewBindings.findChildViewById(rootView, id);
      if (composeForm == null) {
        break missingId;
      }

      id = ResourceIds.M0;
      ComposeView readingContent = ViewBindings.findChildViewById(rootView, id);
      if (readingContent == null) {
        break missingId;
      }

      id = ResourceIds.V0;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.i3;
      MaterialButton fragmentReloadErrorHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReloadErrorHelpButton == null) {
        break missingId;
      }

      id = ResourceIds.k3;
      AppCompatTextView fragmentReloadWaitingDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReloadWaitingDescription == null) {
        break missingId;
      }

      id = ResourceIds.u3;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.h5;
      ConstraintLayout installContent = ViewBindings.findChildViewById(rootView, id);
      if (installContent == null) {
        break missingId;
      }

      id = ResourceIds.k5;
      AppCompatTextView installationWarning1 = ViewBindings.findChildViewById(rootView, id);
      if (installationWarning1 == null) {
        break missingId;
      }

      id = ResourceIds.l5;
      AppCompatTextView installationWarning2 = ViewBindings.findChildViewById(rootView, id);
      if (installationWarning2 == null) {
        break missingId;
      }

      id = ResourceIds.m5;
      AppCompatTextView installationWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (installationWarningTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after every child lookup has succeeded. A root
      // of another type throws ClassCastException.
      return new ScrollCardBinding((ScrollView) rootView, iconImage, iconImage1, cardDetectionHelpButton,
          cardLayoutBinding, cardView, composeForm, readingContent, contentLayout, fragmentReloadErrorHelpButton,
          fragmentReloadWaitingDescription, headerContainer, installContent, installationWarning1, installationWarning2, installationWarningTitle);
    }
    // Reached only through a break. getResourceName turns the failed id into a resource name for
    // the message, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException that carries that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
