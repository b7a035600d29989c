/*
 * Binds the views of a single selectable option row. inflate builds the row without attaching it,
 * optionally adds it to a parent, and calls bind. bind resolves a label, a divider, a detail text,
 * a radio button and a value text by id in that order. The root and these five views become final
 * fields only if every lookup succeeds; otherwise the first missing id is reported in a thrown
 * exception.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class RadioOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * Held as a plain View, so any view class with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView detail;

  /**
   * The radio button is exposed directly; this class attaches no listeners and keeps no checked
   * state of its own.
   */
  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView value;

  public RadioOptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull View divider, @NonNull TextView detail, @NonNull RadioButton radio,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.divider = divider;
    this.detail = detail;
    this.radio = radio;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params match the parent while bind
    // receives the row root.
    View root = inflater.inflate(Layout.radio_option, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // If, for example, option_radio is missing, label, divider and detail have already been found,
    // id stays at option_radio, and value_text is never searched.
    missingId: {
      id = ResourceIds.option_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The same divider id is used by RecyclerListBinding2. Lookups are scoped to this root, so
      // only views under this row can match.
      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.detail_text;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = ResourceIds.option_radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = ResourceIds.value_text;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new RadioOptionBinding((ConstraintLayout) rootView, label, divider, detail, radio,
          value);
    }
    // The message carries the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
