/*
 * Binds the radioItem layout to six typed child references under a ConstraintLayout root. inflate
 * creates the tree, adds it to parent on request and passes it to bind, which finds each child by
 * id in a fixed order and throws, naming the first id not present, if any is absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class RadioItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView subtitle2;

  /**
   * Holds a RadioButton despite its name; bind fills it from the radioButton id.
   */
  @NonNull
  public final RadioButton switch_;

  public RadioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull ImageView leadingIcon, @NonNull TextView subtitle,
      @NonNull TextView subtitle2, @NonNull RadioButton switch_) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.leadingIcon = leadingIcon;
    this.subtitle = subtitle;
    this.subtitle2 = subtitle2;
    this.switch_ = switch_;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand so that root, not parent, reaches bind.
    View root = inflater.inflate(Layout.radioItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and reaches the throw below with id still set
    // to the failed lookup; e.g. a layout lacking itemSubtitle2 fails with that name after the
    // first four lookups succeed.
    missingId: {
      id = ResourceIds.itemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.itemLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.itemLeadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ResourceIds.itemSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.itemSubtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = ResourceIds.radioButton;
      RadioButton switch_ = ViewBindings.findChildViewById(rootView, id);
      if (switch_ == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast runs only after all six lookups pass.
      return new RadioItemBinding((ConstraintLayout) rootView, icon, label, leadingIcon, subtitle,
          subtitle2, switch_);
    }
    // The thrown type is NullPointerException, so callers that want to catch a missing view must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
