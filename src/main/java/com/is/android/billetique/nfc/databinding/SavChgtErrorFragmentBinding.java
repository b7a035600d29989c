/*
 * Declares the typed binding for the sav_chgt_error_fragment layout, exposing its card, FAQ
 * button, message text, root constraint layout and scroll view as final fields, plus two bindable
 * variables, info and isError. Callers obtain an instance through inflate, which builds the view
 * tree from the layout, or bind, which attaches to a tree that already exists, and then push data
 * in through setInfo and setIsError. The setters are abstract here, so a concrete subclass owns
 * the dirty tracking and decides how each variable reaches the views. The getters only return the
 * last value stored by those setters.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;

public abstract class SavChgtErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton frequentlyAskedQuestions;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final ConstraintLayout savErrorRoot;

  @NonNull
  public final ScrollView savErrorScrollview;

  /**
   * Last value handed to setInfo, read back by getInfo; null until a setter stores something.
   */
  @Bindable
  protected SavGenericInfoView mInfo;

  /**
   * Boxed flag, so it can be null as well as true or false; getIsError returns it exactly as
   * stored, with no unboxing or defaulting.
   */
  @Bindable
  protected Boolean mIsError;

  protected SavChgtErrorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, MaterialButton frequentlyAskedQuestions,
      AppCompatTextView message, ConstraintLayout savErrorRoot, ScrollView savErrorScrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    this.message = message;
    this.savErrorRoot = savErrorRoot;
    this.savErrorScrollview = savErrorScrollview;
  }

  /**
   * Must store the value in mInfo so that getInfo returns it, and must mark the binding for a
   * later refresh rather than touching views at once.
   */
  public abstract void setInfo(@Nullable SavGenericInfoView info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  public abstract void setIsError(@Nullable Boolean isError);

  @Nullable
  public Boolean getIsError() {
    return mIsError;
  }

  /**
   * Uses the default binding component; attachToParent follows LayoutInflater semantics, so parent
   * supplies layout params even when false.
   */
  @NonNull
  public static SavChgtErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavChgtErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout resource ties this class to sav_chgt_error_fragment; passing any other layout
    // here would cast a binding of the wrong type.
    return ViewDataBinding.<SavChgtErrorFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_error_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static SavChgtErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavChgtErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root gets no layout params from a container until the
    // caller adds it to one.
    return ViewDataBinding.<SavChgtErrorFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_error_fragment, null, false, component);
  }

  public static SavChgtErrorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavChgtErrorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from sav_chgt_error_fragment, since the result is cast to this binding
    // type.
    return (SavChgtErrorFragmentBinding)bind(component, view, R.layout.sav_chgt_error_fragment);
  }
}
