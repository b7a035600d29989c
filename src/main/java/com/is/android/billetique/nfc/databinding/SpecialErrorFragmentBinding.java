/*
 * Gives typed access to the views of the special_error_fragment layout and to the two variables it
 * binds, an ErrorViewModel and an ErrorHandler. Instances come from inflate, which inflates
 * R.layout.special_error_fragment, or from bind, which wraps a view already inflated from it.
 * Either must run before the view fields are used. The abstract setters are left to a subclass,
 * and the getters return whatever value was last stored.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.ticketing.errors.ErrorHandler;
import com.is.android.billetique.nfc.ticketing.errors.ErrorViewModel;

public abstract class SpecialErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatTextView genericErrorDescription;

  @NonNull
  public final AppCompatTextView genericErrorHeader;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageAlert;

  @NonNull
  public final ConstraintLayout mainContentInfoBloc;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Stays null until setViewModel runs; its title, description and icon fill the header,
   * description and image.
   */
  @Bindable
  protected ErrorViewModel mViewModel;

  /**
   * Stays null until setHandler runs; its cancel listener is attached to the button.
   */
  @Bindable
  protected ErrorHandler mHandler;

  protected SpecialErrorFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, AppCompatTextView genericErrorDescription,
      AppCompatTextView genericErrorHeader, AppCompatImageView image,
      AppCompatImageView imageAlert, ConstraintLayout mainContentInfoBloc,
      RelativeLayout relativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.genericErrorDescription = genericErrorDescription;
    this.genericErrorHeader = genericErrorHeader;
    this.image = image;
    this.imageAlert = imageAlert;
    this.mainContentInfoBloc = mainContentInfoBloc;
    this.relativeLayout = relativeLayout;
  }

  public abstract void setViewModel(@Nullable ErrorViewModel viewModel);

  @Nullable
  public ErrorHandler getHandler() {
    return mHandler;
  }

  public abstract void setHandler(@Nullable ErrorHandler handler);

  @Nullable
  public ErrorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SpecialErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, so any binding adapters registered
    // there apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpecialErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root; when attachToRoot
    // is false, root only supplies layout parameters.
    return ViewDataBinding.<SpecialErrorFragmentBinding>inflateInternal(inflater, R.layout.special_error_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SpecialErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached and has no parent layout parameters until it
    // is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpecialErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpecialErrorFragmentBinding>inflateInternal(inflater, R.layout.special_error_fragment, null, false, component);
  }

  /**
   * The view is expected to be the root inflated from special_error_fragment.
   */
  public static SpecialErrorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpecialErrorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (SpecialErrorFragmentBinding)bind(component, view, R.layout.special_error_fragment);
  }
}
