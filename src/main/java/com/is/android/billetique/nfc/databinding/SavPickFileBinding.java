/*
 * Declares the abstract data binding for the sav_pick_file layout. It holds the chooseFile text
 * view, the listFile RecyclerView and one bindable FileModelView variable. The static inflate and
 * bind methods obtain the concrete binding through ViewDataBinding. The other-request screen's
 * binding in this package passes its fileModelView in through setItem during its own binding pass.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.FileModelView;

/**
 * Base class for the sav_pick_file binding: the file picker of the after-sales forms.
 */
public abstract class SavPickFileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView chooseFile;

  @NonNull
  public final RecyclerView listFile;

  @Bindable
  protected FileModelView mItem;

  /**
   * Views arrive already resolved from the subclass, and _localFieldCount is forwarded unchanged
   * to ViewDataBinding.
   */
  protected SavPickFileBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView chooseFile, RecyclerView listFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseFile = chooseFile;
    this.listFile = listFile;
  }

  /**
   * Code that holds only this base type, such as the other-request binding, sets the item through
   * this method; null is accepted.
   */
  public abstract void setItem(@Nullable FileModelView item);

  @Nullable
  public FileModelView getItem() {
    return mItem;
  }

  @NonNull
  public static SavPickFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavPickFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavPickFileBinding>inflateInternal(inflater, R.layout.sav_pick_file, root, attachToRoot, component);
  }

  @NonNull
  public static SavPickFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavPickFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SavPickFileBinding>inflateInternal(inflater, R.layout.sav_pick_file, null, false, component);
  }

  public static SavPickFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavPickFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a sav_pick_file layout.
    return (SavPickFileBinding)bind(component, view, R.layout.sav_pick_file);
  }
}
