/*
 * Binds a scrolling card screen whose root is a ScrollView. inflate builds the tree without
 * attaching it, optionally adds it to a parent, and calls bind. bind finds a button, title,
 * subtitle, card, icon, an included header and a container by id in that order. The header is not
 * kept as a view: the included view is found first and then turned into a LoadingBinding through
 * that class's bind. Any missing id stops bind with an exception naming it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollCardBinding3 implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Holds a nested binding rather than a view. Its root is the view found under loading_header.
   */
  @NonNull
  public final LoadingBinding header;

  /**
   * Looked up last, after the nested header binding has been built.
   */
  @NonNull
  public final ConstraintLayout container;

  public ScrollCardBinding3(@NonNull ScrollView rootView, @NonNull MaterialButton button,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull MaterialCardView card, @NonNull AppCompatImageView icon,
      @NonNull LoadingBinding header, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
    this.subtitle = subtitle;
    this.card = card;
    this.icon = icon;
    this.header = header;
    this.container = container;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so bind gets the ScrollView root itself.
    View root = inflater.inflate(Layout.scroll_card, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollCardBinding3 bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // For example, if card_view is missing, bind throws naming card_view after three successful
    // lookups, and the header is never bound.
    missingId: {
      id = ResourceIds.card_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.card_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.card_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.card_view;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.card_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.loading_header;
      // The included view is first fetched as a plain View, so its presence can be checked against
      // loading_header before the nested bind uses it.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // No exception from LoadingBinding.bind is caught here, so any exception from it leaves this
      // method directly and skips the message below.
      LoadingBinding binding_header = LoadingBinding.bind(header);

      id = ResourceIds.content_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a ScrollView; binding_header is passed in place of the raw header view.
      return new ScrollCardBinding3((ScrollView) rootView, button, title, subtitle, card, icon,
          binding_header, container);
    }
    // Builds the message from the id left by the last failed lookup in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
