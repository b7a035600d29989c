/*
 * Binds a single direction row for the crowdsourcing list: a LinearLayout root, also exposed as
 * containerItem, and one text view. inflate builds the row from
 * R.layout.crowdsourcing_direction_item and bind resolves the text view or throws with its
 * resource name.
 */
package com.app.idfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.idfm.R;

public final class CrowdsourcingDirectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, so callers can use either to reach the row.
   */
  @NonNull
  public final LinearLayout containerItem;

  @NonNull
  public final TextView directionOutwardText;

  private CrowdsourcingDirectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerItem, @NonNull TextView directionOutwardText) {
    this.rootView = rootView;
    this.containerItem = containerItem;
    this.directionOutwardText = directionOutwardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrowdsourcingDirectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdsourcingDirectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the row itself; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.crowdsourcing_direction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrowdsourcingDirectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set from the cast root, not from a lookup, so the only lookup that can fail is the text
      // view.
      LinearLayout containerItem = (LinearLayout) rootView;

      id = R.id.direction_outward_text;
      // The only child lookup; when it returns null, id already names direction_outward_text for
      // the error message.
      TextView directionOutwardText = ViewBindings.findChildViewById(rootView, id);
      if (directionOutwardText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as containerItem.
      return new CrowdsourcingDirectionItemBinding((LinearLayout) rootView, containerItem,
          directionOutwardText);
    }
    // Builds the message from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
