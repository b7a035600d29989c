/*
 * Typed entry points for toolbar_header_layout. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, each given
 * R.layout.toolbar_header_layout. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the ones that take it. Binding state,
 * dirty flags and rebinding belong to the concrete subclass.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.R;

/**
 * Base class for the toolbar_header_layout binding, included at the top of the ticketing screens.
 * It has no variables and no views addressed by id.
 */
public abstract class ToolbarHeaderLayoutBinding extends ViewDataBinding {

  /**
   * Only subclasses construct it, and _localFieldCount is handed to ViewDataBinding as is.
   */
  protected ToolbarHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Forwards to the component overload with the default component. The root view is attached only
   * when attachToRoot is true.
   */
  @NonNull
  public static ToolbarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarHeaderLayoutBinding>inflateInternal(inflater, R.layout.toolbar_header_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller places the root view in a hierarchy.
   */
  @NonNull
  public static ToolbarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarHeaderLayoutBinding>inflateInternal(inflater, R.layout.toolbar_header_layout, null, false, component);
  }

  /**
   * The view must be the root of a toolbar_header_layout, and the result is cast to this type.
   */
  public static ToolbarHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as an Object and passes it through to ViewDataBinding.bind unchanged.
   */
  @Deprecated
  public static ToolbarHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarHeaderLayoutBinding)bind(component, view, R.layout.toolbar_header_layout);
  }
}
