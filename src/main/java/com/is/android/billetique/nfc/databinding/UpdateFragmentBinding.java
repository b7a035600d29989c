/*
 * Typed access to the update_fragment layout, exposing its image view as a final field. The
 * inflate overloads reach ViewDataBinding.inflateInternal and the bind overloads reach
 * ViewDataBinding.bind, all with R.layout.update_fragment. DataBindingUtil.getDefaultComponent()
 * is used unless a component is given. The layout has no bindable variables, so the image field is
 * the only member beyond the factories.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

/**
 * Binding for update_fragment: the animated bus shown while the ticketing data is updated.
 */
public abstract class UpdateFragmentBinding extends ViewDataBinding {
  /**
   * Final and set once from the mapped view that the subclass passes to the constructor.
   */
  @NonNull
  public final AppCompatImageView image;

  /**
   * The local field count goes to ViewDataBinding unchanged, and the image view arrives already
   * looked up.
   */
  protected UpdateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  /**
   * Forwards to the component overload with the default component. The root view is attached only
   * when attachToRoot is true.
   */
  @NonNull
  public static UpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpdateFragmentBinding>inflateInternal(inflater, R.layout.update_fragment, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the caller must add the returned root view itself.
   */
  @NonNull
  public static UpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UpdateFragmentBinding>inflateInternal(inflater, R.layout.update_fragment, null, false, component);
  }

  /**
   * The view must be the root of an update_fragment layout, and the result is cast to this type.
   */
  public static UpdateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (UpdateFragmentBinding)bind(component, view, R.layout.update_fragment);
  }
}
