/*
 * Binds the dialog_favorites_input layout, a LinearLayoutCompat root with a text input and two
 * buttons read as cancel and OK. Both inflate overloads end in bind, which finds the three
 * children by id and throws on the first one missing; the root is exposed only through getRoot().
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogFavoritesInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final MaterialButton favoritesCancelButton;

  @NonNull
  public final MaterialButton favoritesOkButton;

  private DialogFavoritesInputBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText editText, @NonNull MaterialButton favoritesCancelButton,
      @NonNull MaterialButton favoritesOkButton) {
    this.rootView = rootView;
    this.editText = editText;
    this.favoritesCancelButton = favoritesCancelButton;
    this.favoritesOkButton = favoritesOkButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavoritesInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavoritesInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_favorites_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavoritesInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first missing child and the
    // later lookups are skipped.
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.favoritesCancelButton;
      MaterialButton favoritesCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesCancelButton == null) {
        break missingId;
      }

      id = R.id.favoritesOkButton;
      MaterialButton favoritesOkButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesOkButton == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type throws
      // ClassCastException only when every child was found.
      return new DialogFavoritesInputBinding((LinearLayoutCompat) rootView, editText,
          favoritesCancelButton, favoritesOkButton);
    }
    // A missing OK button, for instance, gives a message ending in a name of the form
    // package:id/favoritesOkButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
