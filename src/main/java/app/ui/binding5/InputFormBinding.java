/*
 * bind finds the hint, the input layout and the field below the given root in that order, taking
 * each id from ResourceIds rather than an R class. It builds the binding only when all three
 * exist.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources3.ResourceIds;

/**
 * Binding of the included input form: a hint above a text field in its input layout.
 */
public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputField;

  private InputFormBinding(@NonNull LinearLayout rootView, @NonNull TextView hintText,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputField) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // On a break, id still holds the id of the first absent view; for example, a missing field
    // leaves it at ResourceIds.inputFormField, which the message then names.
    int id;
    missingId: {
      id = ResourceIds.inputFormHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.inputFormLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.inputFormField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root itself is a LinearLayout.
      return new InputFormBinding((LinearLayout) rootView, hintText, inputLayout, inputField);
    }
    // getResourceName turns the int into the full resource name; an id with no resource makes it
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
