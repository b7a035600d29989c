package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.billetique.nfc.R;

/**
 * The type Sav help url item binding.
 */
public final class SavHelpUrlItemBinding implements ViewBinding {
  /**
   * Plain view binding with no data variables. The views are looked up once in bind and kept in
   * final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView mspFaqButton;

  @NonNull
  public final TextView mspNameText;

  @NonNull
  public final ImageView operatorLogo;

  private SavHelpUrlItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView mspFaqButton, @NonNull TextView mspNameText,
      @NonNull ImageView operatorLogo) {
    this.rootView = rootView;
    this.divider = divider;
    this.mspFaqButton = mspFaqButton;
    this.mspNameText = mspNameText;
    this.operatorLogo = operatorLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate sav help url item binding.
   *
   * @param inflater the inflater
   * @return the sav help url item binding
   */
  @NonNull
  public static SavHelpUrlItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the root is returned detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate sav help url item binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the sav help url item binding
   */
  @NonNull
  public static SavHelpUrlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the parent's layout params still
    // apply. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.sav_help_url_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind sav help url item binding.
   *
   * @param rootView the root view
   * @return the sav help url item binding
   */
  @NonNull
  public static SavHelpUrlItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.msp_faq_button;
      AppCompatImageView mspFaqButton = ViewBindings.findChildViewById(rootView, id);
      if (mspFaqButton == null) {
        break missingId;
      }

      id = R.id.msp_name_text;
      TextView mspNameText = ViewBindings.findChildViewById(rootView, id);
      if (mspNameText == null) {
        break missingId;
      }

      id = R.id.operator_logo;
      ImageView operatorLogo = ViewBindings.findChildViewById(rootView, id);
      if (operatorLogo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new SavHelpUrlItemBinding((ConstraintLayout) rootView, divider, mspFaqButton,
          mspNameText, operatorLogo);
    }
    // id still holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
