/*
 * Declares the typed binding for the sav_chgt_install_error_fragment layout, a request form with a
 * title, submit button, permission card, divider, guidelines and two included sub-forms for
 * picking a file and entering a message. Three bindable variables carry the screen's data: a file
 * model, a refund input item and a request handler. Their setters are abstract, so a concrete
 * subclass decides how each value reaches the views and the included bindings. Callers get an
 * instance through inflate, which creates the tree from the layout, or bind, which wraps an
 * existing one, and then supply the three variables in any order before bindings run.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.FileModelView;
import com.is.android.billetique.nfc.sav.commons.SavInputModelView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;

public abstract class SavChgtInstallErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardPermission;

  /**
   * The file picker is an included layout exposed as its own binding, so its contents are driven
   * through that binding rather than as plain views.
   */
  @NonNull
  public final SavPickFileBinding chooseFileContainer;

  @NonNull
  public final View divider;

  /**
   * Guidelines only position other views; holding them here gives code access to their offsets.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout mainContentInfoBloc;

  /**
   * Binding of the included message zone, reached through its own setters like
   * chooseFileContainer.
   */
  @NonNull
  public final SavMessageZoneBinding refundForm;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Last value stored by setFileModelView; getFileModelView returns it as is, null until set.
   */
  @Bindable
  protected FileModelView mFileModelView;

  /**
   * Last value stored by setRefundItem and returned by getRefundItem.
   */
  @Bindable
  protected SavInputModelView mRefundItem;

  /**
   * Last value stored by setHandler; getHandler returns it without any wrapping.
   */
  @Bindable
  protected SavRequestHandler mHandler;

  protected SavChgtInstallErrorFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSubmit, MaterialCardView cardPermission,
      SavPickFileBinding chooseFileContainer, View divider, Guideline guidelineEnd,
      Guideline guidelineStart, ConstraintLayout mainContentInfoBloc,
      SavMessageZoneBinding refundForm, AppCompatTextView title) {
    // The base constructor receives the local field count that the subclass needs for any
    // observables it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardPermission = cardPermission;
    this.chooseFileContainer = chooseFileContainer;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainContentInfoBloc = mainContentInfoBloc;
    this.refundForm = refundForm;
    this.title = title;
  }

  /**
   * Must store the value in mFileModelView so the getter sees it, and must schedule the views to
   * refresh.
   */
  public abstract void setFileModelView(@Nullable FileModelView fileModelView);

  @Nullable
  public FileModelView getFileModelView() {
    return mFileModelView;
  }

  public abstract void setRefundItem(@Nullable SavInputModelView refundItem);

  @Nullable
  public SavInputModelView getRefundItem() {
    return mRefundItem;
  }

  /**
   * Must keep the handler in mHandler for getHandler; when the views use it is left to the
   * subclass.
   */
  public abstract void setHandler(@Nullable SavRequestHandler handler);

  @Nullable
  public SavRequestHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static SavChgtInstallErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component; attachToParent works as in LayoutInflater, with parent
    // supplying layout params either way.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavChgtInstallErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The fixed layout resource is what makes the cast to this binding type valid.
    return ViewDataBinding.<SavChgtInstallErrorFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_install_error_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static SavChgtInstallErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavChgtInstallErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root has no container yet.
    return ViewDataBinding.<SavChgtInstallErrorFragmentBinding>inflateInternal(inflater, R.layout.sav_chgt_install_error_fragment, null, false, component);
  }

  public static SavChgtInstallErrorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavChgtInstallErrorFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from sav_chgt_install_error_fragment, or the cast to this binding type
    // fails.
    return (SavChgtInstallErrorFragmentBinding)bind(component, view, R.layout.sav_chgt_install_error_fragment);
  }
}
