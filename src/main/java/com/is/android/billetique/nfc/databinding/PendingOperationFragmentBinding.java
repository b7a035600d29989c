/*
 * Gives typed access to the views of the pending_operation_fragment layout and offers two ways to
 * get it: the inflate overloads build a new view tree, and the bind overloads attach to an
 * existing one. Both paths end in ViewDataBinding, which creates the concrete binding for that
 * layout id. The five view fields are set once by the protected constructor and are final, so
 * callers may hold them for the life of the binding. The overloads without a component argument
 * fill in DataBindingUtil's default component and then delegate to the overloads marked
 * deprecated.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;

public abstract class PendingOperationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconType;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final AppCompatTextView installationDuration;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ConstraintLayout rmbforHistoryRefundMain;

  /**
   * Subclasses pass the views they have already located in the inflated tree. _localFieldCount is
   * handed to ViewDataBinding unchanged and sets how many observed fields the subclass tracks.
   */
  protected PendingOperationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconType, MaterialCardView infoCard, AppCompatTextView installationDuration,
      ConstraintLayout mainContent, ConstraintLayout rmbforHistoryRefundMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconType = iconType;
    this.infoCard = infoCard;
    this.installationDuration = installationDuration;
    this.mainContent = mainContent;
    this.rmbforHistoryRefundMain = rmbforHistoryRefundMain;
  }

  @NonNull
  public static PendingOperationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PendingOperationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent is passed so the inflated root gets layout parameters from it even when
    // attachToRoot is false; with true, the tree is also added to root.
    return ViewDataBinding.<PendingOperationFragmentBinding>inflateInternal(inflater, R.layout.pending_operation_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PendingOperationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PendingOperationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container.
    return ViewDataBinding.<PendingOperationFragmentBinding>inflateInternal(inflater, R.layout.pending_operation_fragment, null, false, component);
  }

  public static PendingOperationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PendingOperationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a pending_operation_fragment tree, because the
    // layout id passed here selects the binding class that is returned.
    return (PendingOperationFragmentBinding)bind(component, view, R.layout.pending_operation_fragment);
  }
}
