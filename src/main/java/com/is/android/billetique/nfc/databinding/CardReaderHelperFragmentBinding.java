/*
 * Looks up the views of the card reader help layout and holds them as typed fields, so a fragment
 * can use them without searching by id. Either inflate method inflates card_reader_helper_fragment
 * and passes its root to bind. bind finds each required view in turn and wraps the two included
 * layouts in their own bindings. If any required view is absent, bind throws with the name of the
 * missing resource.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

/**
 * Each field points at a view inside the one inflated tree and is fixed at construction.
 */
public final class CardReaderHelperFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView cardBloc;

  @NonNull
  public final CardReaderBackBinding cardReaderBack;

  @NonNull
  public final CardReaderTopBinding cardReaderTop;

  @NonNull
  public final AppCompatTextView helpHit1;

  @NonNull
  public final AppCompatTextView helpHit2;

  @NonNull
  public final AppCompatTextView homeHeader;

  /**
   * The same ScrollView as rootView, since bind passes the root view for both.
   */
  @NonNull
  public final ScrollView mainContainer;

  private CardReaderHelperFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView cardBloc, @NonNull CardReaderBackBinding cardReaderBack,
      @NonNull CardReaderTopBinding cardReaderTop, @NonNull AppCompatTextView helpHit1,
      @NonNull AppCompatTextView helpHit2, @NonNull AppCompatTextView homeHeader,
      @NonNull ScrollView mainContainer) {
    this.rootView = rootView;
    this.cardBloc = cardBloc;
    this.cardReaderBack = cardReaderBack;
    this.cardReaderTop = cardReaderTop;
    this.helpHit1 = helpHit1;
    this.helpHit2 = helpHit2;
    this.homeHeader = homeHeader;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardReaderHelperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardReaderHelperFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true. parent still supplies layout
    // params, and the addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_reader_helper_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardReaderHelperFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the resource that was not
    // found.
    missingId: {
      id = R.id.card_bloc;
      MaterialCardView cardBloc = ViewBindings.findChildViewById(rootView, id);
      if (cardBloc == null) {
        break missingId;
      }

      id = R.id.card_reader_back;
      View cardReaderBack = ViewBindings.findChildViewById(rootView, id);
      if (cardReaderBack == null) {
        break missingId;
      }
      // The included back layout gets its own binding, built from its root view.
      CardReaderBackBinding binding_cardReaderBack = CardReaderBackBinding.bind(cardReaderBack);

      id = R.id.card_reader_top;
      View cardReaderTop = ViewBindings.findChildViewById(rootView, id);
      if (cardReaderTop == null) {
        break missingId;
      }
      // The included top layout is wrapped the same way, through CardReaderTopBinding.bind.
      CardReaderTopBinding binding_cardReaderTop = CardReaderTopBinding.bind(cardReaderTop);

      id = R.id.help_hit_1;
      AppCompatTextView helpHit1 = ViewBindings.findChildViewById(rootView, id);
      if (helpHit1 == null) {
        break missingId;
      }

      id = R.id.help_hit_2;
      AppCompatTextView helpHit2 = ViewBindings.findChildViewById(rootView, id);
      if (helpHit2 == null) {
        break missingId;
      }

      id = R.id.home_header;
      AppCompatTextView homeHeader = ViewBindings.findChildViewById(rootView, id);
      if (homeHeader == null) {
        break missingId;
      }

      // No lookup is needed here, but the root must itself be a ScrollView or these casts throw
      // ClassCastException.
      ScrollView mainContainer = (ScrollView) rootView;

      return new CardReaderHelperFragmentBinding((ScrollView) rootView, cardBloc,
          binding_cardReaderBack, binding_cardReaderTop, helpHit1, helpHit2, homeHeader,
          mainContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view makes bind fail here, before any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
