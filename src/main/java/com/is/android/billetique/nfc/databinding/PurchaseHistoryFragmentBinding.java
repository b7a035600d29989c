/*
 * Declares the binding for the purchase history screen: a container that holds the toolbar header,
 * a history list, a generic error panel, a progress group with spinner and label, and an
 * empty-history message. It also declares two variables, the list adapter and the view model. The
 * two included layouts are exposed as their own bindings, header and genericError, while the other
 * fields are plain views. Variables are written through the abstract setters and read back
 * unchanged through the getters. Instances come from the inflate overloads or from bind, all
 * resolving through ViewDataBinding with the purchase_history_fragment layout.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.user.purchasehistory.PurchaseHistoryAdapter;
import purchasehistory2.PurchaseHistoryViewModel;

public abstract class PurchaseHistoryFragmentBinding extends ViewDataBinding {
  /**
   * Binding of the included error layout; the subclass builds it with
   * GenericErrorLayoutBinding.bind from the raw view rather than taking it from the include table.
   */
  @NonNull
  public final GenericErrorLayoutBinding genericError;

  /**
   * Binding of the toolbar_header_layout include; the subclass forwards lifecycle, invalidation
   * and pending checks to it.
   */
  @NonNull
  public final ToolbarHeaderLayoutBinding header;

  @NonNull
  public final AppCompatTextView noHistoryText;

  @NonNull
  public final SpinKitView progress;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to every view it references.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final ConstraintLayout purchaseHistoryContainer;

  @NonNull
  public final RecyclerView rvPurchaseHistory;

  /**
   * Stored for the layout; the subclass setter records it without requesting a rebind.
   */
  @Bindable
  protected PurchaseHistoryAdapter mAdapter;

  @Bindable
  protected PurchaseHistoryViewModel mViewModel;

  /**
   * Receives every view and included binding already resolved by the subclass and only assigns
   * them.
   */
  protected PurchaseHistoryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GenericErrorLayoutBinding genericError,
      ToolbarHeaderLayoutBinding header, AppCompatTextView noHistoryText, SpinKitView progress,
      Group progressGroup, AppCompatTextView progressText, ConstraintLayout purchaseHistoryContainer,
      RecyclerView rvPurchaseHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.genericError = genericError;
    this.header = header;
    this.noHistoryText = noHistoryText;
    this.progress = progress;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
    this.purchaseHistoryContainer = purchaseHistoryContainer;
    this.rvPurchaseHistory = rvPurchaseHistory;
  }

  /**
   * Null is accepted; the value is only stored, so getAdapter returns exactly what was last set.
   */
  public abstract void setAdapter(@Nullable PurchaseHistoryAdapter adapter);

  @Nullable
  public PurchaseHistoryAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable PurchaseHistoryViewModel viewModel);

  @Nullable
  public PurchaseHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PurchaseHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the screen is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<PurchaseHistoryFragmentBinding>inflateInternal(inflater, R.layout.purchase_history_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PurchaseHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PurchaseHistoryFragmentBinding>inflateInternal(inflater, R.layout.purchase_history_fragment, null, false, component);
  }

  public static PurchaseHistoryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PurchaseHistoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view's tree matching purchase_history_fragment, since that layout id
    // picks the returned binding class.
    return (PurchaseHistoryFragmentBinding)bind(component, view, R.layout.purchase_history_fragment);
  }
}
