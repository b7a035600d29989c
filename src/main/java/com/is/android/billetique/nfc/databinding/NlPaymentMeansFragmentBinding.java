/*
 * Binds the nl_payment_means_fragment view tree, a ScrollView root with a button, a message text,
 * a container and a RecyclerView, to typed fields. A caller gets an instance from inflate, which
 * builds the layout and delegates, or from bind on an existing root. bind checks the four children
 * in order and throws on the first one missing, so no partly bound instance can exist.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;

/**
 * View binding for nl_payment_means_fragment: the payment means list in its card, the invalid
 * mandate warning and the add button.
 */
public final class NlPaymentMeansFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so a different root type throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final TextView invalidSelectedMandateMessage;

  @NonNull
  public final LinearLayout paymentMeansContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, once every view has been found, which keeps all four fields non-null.
   */
  private NlPaymentMeansFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton firstButton, @NonNull TextView invalidSelectedMandateMessage,
      @NonNull LinearLayout paymentMeansContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.invalidSelectedMandateMessage = invalidSelectedMandateMessage;
    this.paymentMeansContainer = paymentMeansContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NlPaymentMeansFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand; attachToParent true with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.nl_payment_means_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlPaymentMeansFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing child.
    missingId: {
      id = R.id.first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.invalid_selected_mandate_message;
      TextView invalidSelectedMandateMessage = ViewBindings.findChildViewById(rootView, id);
      if (invalidSelectedMandateMessage == null) {
        break missingId;
      }

      id = R.id.payment_means_container;
      LinearLayout paymentMeansContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMeansContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The declared type drives the cast, so a view of another class under this id throws
      // ClassCastException here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new NlPaymentMeansFragmentBinding((ScrollView) rootView, firstButton,
          invalidSelectedMandateMessage, paymentMeansContainer, recyclerView);
    }
    // The missing id's full resource name is placed in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
