/*
 * Declares the view handles and the one bindable value, an info model, for the sav_info_bloc
 * layout. It also offers static factories that either inflate that layout or wrap a view already
 * inflated from it. Every factory goes through ViewDataBinding, using the default binding
 * component unless one is given, so callers get a concrete subclass that fills the handles from
 * its constructor. The info value is stored here but only written by that subclass's setInfo,
 * which also schedules the views to be refreshed.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;

public abstract class ElneZaBlocBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialButton infoAction;

  /**
   * Holds the model last passed to setInfo, or null; getInfo reads it back without touching the
   * views.
   */
  @Bindable
  protected SavGenericInfoView mInfo;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView title;

  /**
   * _localFieldCount counts observed child bindings. ElneZaBlocBindingImpl passes 0.
   */
  protected ElneZaBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, Guideline guidelineEnd, Guideline guidelineStart, AppCompatTextView header,
      AppCompatImageView imageView, MaterialButton infoAction, AppCompatTextView message,
      AppCompatImageView statusIcon, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.header = header;
    this.imageView = imageView;
    this.infoAction = infoAction;
    this.message = message;
    this.statusIcon = statusIcon;
    this.title = title;
  }

  /**
   * Implementations store the value in mInfo and schedule a rebind; null is accepted, and the
   * implementation then hides every optional view.
   */
  public abstract void setInfo(@Nullable SavGenericInfoView info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  @NonNull
  public static ElneZaBlocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElneZaBlocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ElneZaBlocBinding>inflateInternal(inflater, R.layout.sav_info_bloc, root, attachToRoot, component);
  }

  @NonNull
  public static ElneZaBlocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElneZaBlocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is never attached and the layout's root layout parameters
    // are not resolved against a parent.
    return ViewDataBinding.<ElneZaBlocBinding>inflateInternal(inflater, R.layout.sav_info_bloc, null, false, component);
  }

  public static ElneZaBlocBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ElneZaBlocBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated sav_info_bloc layout; the cast assumes the lookup
    // returns a binding of this type.
    return (ElneZaBlocBinding)bind(component, view, R.layout.sav_info_bloc);
  }
}
