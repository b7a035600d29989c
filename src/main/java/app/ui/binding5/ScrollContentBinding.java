/*
 * Binds a scrolling screen rooted at a ScrollView to typed fields for its content layout and two
 * texts, and to three nested bindings for layouts included inside it. inflate creates the tree,
 * optionally adds it to a parent and passes the root to bind. bind walks the required children in
 * a fixed order; for each included layout it finds the include's root, then at once builds the
 * nested binding from it. A missing child ends the walk with a NullPointerException naming that
 * child's resource.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ComposeHostBinding includedFooter;

  @NonNull
  public final CardItemBinding6 includedHeader;

  @NonNull
  public final ImageTextCardBinding includedSection;

  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final AppCompatTextView titleText;

  public ScrollContentBinding(@NonNull ScrollView scrollRoot,
      @NonNull CardItemBinding6 includedHeader, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView titleText, @NonNull ImageTextCardBinding includedSection,
      @NonNull ComposeHostBinding includedFooter, @NonNull AppCompatTextView captionText) {
    this.scrollRoot = scrollRoot;
    this.includedHeader = includedHeader;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.includedSection = includedSection;
    this.includedFooter = includedFooter;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return scrollRoot;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without adding it; the
    // addView below attaches only on request, and then needs a non-null parent.
    View root = inflater.inflate(Layout.B, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.u0;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found, so any failure inside
      // CardItemBinding6.bind surfaces here, before any later outer lookup runs, and the outer
      // error message is never reached.
      CardItemBinding6 binding_includedHeader = CardItemBinding6.bind(includedHeader);

      id = ResourceIds.Z0;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.i5;
      AppCompatTextView titleText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.x5;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // Same pattern as the header: the section's nested binding is created before the next outer
      // lookup.
      ImageTextCardBinding binding_includedSection = ImageTextCardBinding.bind(includedSection);

      id = ResourceIds.q6;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      // The footer include is bound the same way, so three nested bindings in all are held by the
      // finished object.
      ComposeHostBinding binding_includedFooter = ComposeHostBinding.bind(includedFooter);

      id = ResourceIds.f9;
      AppCompatTextView captionText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup and nested bind succeeds, so a root
      // of another class throws ClassCastException here.
      return new ScrollContentBinding((ScrollView) rootView, binding_includedHeader,
          contentLayout, titleText, binding_includedSection, binding_includedFooter, captionText);
    }
    // Only outer lookups reach this path; id names the include root or plain child that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
