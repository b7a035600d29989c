/*
 * Gives typed access to the views of a form layout. inflate creates the tree without attaching it,
 * adds it to the parent on request, and delegates to bind. bind resolves eleven child views by id
 * in field order and stops at the first missing one by throwing with that id's resource name.
 * Every lookup must succeed before the constructor runs, so a returned binding never has a null
 * field.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView third;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * inputField and inputLayout are found independently by separate ids; the binding does not check
   * that one sits inside the other.
   */
  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final ScrollView scroll;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view with hint_text must be that class
   * or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView hint;

  @NonNull
  public final MaterialButton submit;

  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull TextView first, @NonNull TextView second, @NonNull TextView third,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputField,
      @NonNull FrameLayout frame, @NonNull ConstraintLayout panel, @NonNull ScrollView scroll,
      @NonNull AppCompatTextView hint, @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.separator = separator;
    this.first = first;
    this.second = second;
    this.third = third;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
    this.frame = frame;
    this.panel = panel;
    this.scroll = scroll;
    this.hint = hint;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent but not attached, so layout params come from the parent while bind
    // still gets the form's own root.
    View root = inflater.inflate(Layout.form, parent, false);
    // A null parent with attachToParent set to true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // For example, if the layout lacks only input_frame, the first six lookups succeed and id is
    // left at input_frame, so the exception names it. panel, scroll, hint and submit are then
    // never searched.
    missingId: {
      id = ResourceIds.form_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.first_text;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = ResourceIds.second_text;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = ResourceIds.third_text;
      TextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = ResourceIds.input_layout;
      // findChildViewById is generic, so the declared type decides the cast. A view with this id
      // that is not a TextInputLayout fails with ClassCastException, not with the missing-view
      // exception below.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.input_field;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.input_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.form_panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ResourceIds.form_scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ResourceIds.hint_text;
      AppCompatTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ResourceIds.submit_button;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the constructor's argument order must match the field
      // order listed here.
      return new FormBinding((ConstraintLayout) rootView, separator, first, second, third,
          inputLayout, inputField, frame, panel, scroll, hint, submit);
    }
    // getResourceName converts the id left by the last lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
