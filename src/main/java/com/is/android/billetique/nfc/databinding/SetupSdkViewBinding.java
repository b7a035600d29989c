/*
 * Declares the five view fields of setup_sdk_view and the static inflate and bind entry points for
 * it; no bound variables are declared here. Every overload ends in ViewDataBinding.inflateInternal
 * or the inherited bind with R.layout.setup_sdk_view, and the result is cast to this type. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * overloads that take it as Object.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public abstract class SetupSdkViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconType;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final AppCompatTextView installationDuration;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ConstraintLayout rmbforHistoryRefundMain;

  /**
   * _localFieldCount is the number of observable slots a subclass registers; the views are handed
   * in already found in the inflated tree.
   */
  protected SetupSdkViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconType, MaterialCardView infoCard,
      AppCompatTextView installationDuration, ConstraintLayout mainContent,
      ConstraintLayout rmbforHistoryRefundMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconType = iconType;
    this.infoCard = infoCard;
    this.installationDuration = installationDuration;
    this.mainContent = mainContent;
    this.rmbforHistoryRefundMain = rmbforHistoryRefundMain;
  }

  /**
   * Delegates with the default component; the four-argument overload forwards root and
   * attachToRoot unchanged to inflateInternal.
   */
  @NonNull
  public static SetupSdkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SetupSdkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupSdkViewBinding>inflateInternal(inflater, R.layout.setup_sdk_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the result has no parent layout parameters
   * until the caller adds it.
   */
  @NonNull
  public static SetupSdkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SetupSdkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SetupSdkViewBinding>inflateInternal(inflater, R.layout.setup_sdk_view, null, false, component);
  }

  /**
   * For a view already inflated from setup_sdk_view; the layout id tells the library which binding
   * to build.
   */
  @NonNull
  public static SetupSdkViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static SetupSdkViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SetupSdkViewBinding)bind(component, view, R.layout.setup_sdk_view);
  }
}
