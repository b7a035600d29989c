/*
 * Declares the typed view binding for the photo_info_fragment layout. It exposes five inflated
 * views as final fields and two bindable variables, a PhotoEventHandler and a PhotoInfoViewModel,
 * whose setters a concrete subclass implements. Callers obtain an instance through the static
 * inflate or bind methods, which resolve the layout resource and delegate to ViewDataBinding. They
 * then assign the variables so the subclass can push them into the views.
 */
package com.is.android.stif.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.stif.authentication.R;
import com.is.android.stif.authentication.ui.photo.PhotoEventHandler;
import com.is.android.stif.authentication.ui.photo.PhotoInfoViewModel;

public abstract class PhotoInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView helpText;

  @NonNull
  public final MaterialCardView mainContent;

  @NonNull
  public final AppCompatTextView tvPhotoInfoDescription;

  @NonNull
  public final MaterialButton userPhotoPick;

  @NonNull
  public final MaterialButton userPhotoTake;

  /**
   * Backing field for the handler variable. The getter returns it directly and only the subclass
   * setter writes it, so it stays null until setHandler is called.
   */
  @Bindable
  protected PhotoEventHandler mHandler;

  @Bindable
  protected PhotoInfoViewModel mViewModel;

  /**
   * Stores the view references resolved by the subclass. _localFieldCount tells ViewDataBinding
   * how many observable slots to reserve for change listeners.
   */
  protected PhotoInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView helpText, MaterialCardView mainContent,
      AppCompatTextView tvPhotoInfoDescription, MaterialButton userPhotoPick,
      MaterialButton userPhotoTake) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpText = helpText;
    this.mainContent = mainContent;
    this.tvPhotoInfoDescription = tvPhotoInfoDescription;
    this.userPhotoPick = userPhotoPick;
    this.userPhotoTake = userPhotoTake;
  }

  public abstract void setHandler(@Nullable PhotoEventHandler Handler);

  @Nullable
  public PhotoEventHandler getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable PhotoInfoViewModel ViewModel);

  @Nullable
  public PhotoInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PhotoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload that supplies the default binding component, so callers need only the
    // inflater, the parent and the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhotoInfoFragmentBinding>inflateInternal(inflater, R.layout.photo_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PhotoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root is inflated unattached, so the caller must add it to a hierarchy or
    // return it from a fragment.
    return ViewDataBinding.<PhotoInfoFragmentBinding>inflateInternal(inflater, R.layout.photo_info_fragment, null, false, component);
  }

  @NonNull
  public static PhotoInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated. The result is cast, so the view must come from
    // photo_info_fragment.
    return (PhotoInfoFragmentBinding)bind(component, view, R.layout.photo_info_fragment);
  }
}
