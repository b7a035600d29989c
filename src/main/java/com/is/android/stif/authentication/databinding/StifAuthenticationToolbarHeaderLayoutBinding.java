/*
 * Abstract binding type for the toolbar header layout, with static factories to inflate or bind
 * it. Every path ends at the stif_authentication_toolbar_header_layout resource. Overloads without
 * a component pass DataBindingUtil's default component. The password reset binding holds one of
 * these as an included child.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.stif.authentication.R;

public abstract class StifAuthenticationToolbarHeaderLayoutBinding extends ViewDataBinding {
  protected StifAuthenticationToolbarHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root.
   */
  public static StifAuthenticationToolbarHeaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifAuthenticationToolbarHeaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (StifAuthenticationToolbarHeaderLayoutBinding)ViewDataBinding.<StifAuthenticationToolbarHeaderLayoutBinding>inflateInternal(inflater, R.layout.stif_authentication_toolbar_header_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  public static StifAuthenticationToolbarHeaderLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifAuthenticationToolbarHeaderLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    return (StifAuthenticationToolbarHeaderLayoutBinding)ViewDataBinding.<StifAuthenticationToolbarHeaderLayoutBinding>inflateInternal(inflater, R.layout.stif_authentication_toolbar_header_layout, null, false, component);
  }

  /**
   * Wraps an existing view, which is expected to come from this same layout.
   */
  public static StifAuthenticationToolbarHeaderLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StifAuthenticationToolbarHeaderLayoutBinding bind(View view, Object component) {
    return (StifAuthenticationToolbarHeaderLayoutBinding)bind(component, view, R.layout.stif_authentication_toolbar_header_layout);
  }
}
