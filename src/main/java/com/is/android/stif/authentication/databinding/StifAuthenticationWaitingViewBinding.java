package com.is.android.stif.authentication.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the waiting view (stif_authentication_waiting_view) that the authentication
 * screens include: the text it shows while their request runs.
 */
public abstract class StifAuthenticationWaitingViewBinding extends ViewDataBinding {

  @Bindable
  protected String mText;

  protected StifAuthenticationWaitingViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }
}
