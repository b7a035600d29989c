/*
 * Binds a row view that the caller has already created to its button and text children; there is
 * no inflate method here. bind finds the button first and then the text, and returns a binding
 * only when both exist; otherwise it throws with the missing id's resource name.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.ResourceIds;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView text;

  public ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // If both children are missing, only row_button is reported, because the search stops at the
      // first null.
      id = ResourceIds.row_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.row_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The children are matched by id wherever they sit below
      // it.
      return new ButtonRowBinding((LinearLayout) rootView, button, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
