/*
 * Gives typed access to the views of the scrolling card layout: a button, a header, a card, top
 * and bottom layouts and a footer, under a ScrollView root. inflate creates the tree and passes
 * its root to bind. bind checks six ids in a fixed order and wraps the header and footer views in
 * their own binding classes. It reuses the root as scrollBody instead of looking that up. A
 * missing view stops the sequence and throws a NullPointerException naming its id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/** Binds the views of the {@link Layout#cardScroll} layout. */
public final class CardScrollBinding implements ViewBinding {
  public final ScrollView rootView;

  public final MaterialButton button;

  public final StubLayoutBinding headerBinding;

  public final MaterialCardView card;

  /**
   * Set to the root in bind, so it is the same ScrollView as rootView.
   */
  public final ScrollView scrollBody;

  public final ConstraintLayout layoutTop;

  public final ConstraintLayout layoutBottom;

  /**
   * Binding produced by LoadingBinding.bind from the footer view, not the footer view itself.
   */
  public final LoadingBinding footerBinding;

  public CardScrollBinding(ScrollView rootView, MaterialButton button, StubLayoutBinding headerBinding,
      MaterialCardView card, ScrollView scrollBody, ConstraintLayout layoutTop,
      ConstraintLayout layoutBottom, LoadingBinding footerBinding) {
    this.rootView = rootView;
    this.button = button;
    this.headerBinding = headerBinding;
    this.card = card;
    this.scrollBody = scrollBody;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.footerBinding = footerBinding;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static CardScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; the manual addView then needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layout.cardScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters for the error: id is reassigned before each lookup, so if layoutTop is absent
   * the block exits with id equal to ResourceIds.layoutTop, that name is reported, and
   * layoutBottom and footer are never checked.
   */
  public static CardScrollBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.secondButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      StubLayoutBinding headerBinding = StubLayoutBinding.bind(header);

      id = ResourceIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // Not a lookup: no id is assigned and nothing can be null here; a root that is not a
      // ScrollView fails with ClassCastException instead.
      ScrollView scrollBody = (ScrollView) rootView;

      id = ResourceIds.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ResourceIds.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so anything thrown while binding the footer propagates
      // out of this method.
      LoadingBinding footerBinding = LoadingBinding.bind(footer);

      return new CardScrollBinding((ScrollView) rootView, button, headerBinding, card, scrollBody,
          layoutTop, layoutBottom, footerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
