/*
 * Declares the typed binding for the other-request screen. It exposes the layout's views and two
 * included bindings, the file picker and the message zone, and holds three bindable variables: a
 * file model view, a SavInputModelView refund item and a SavRequestHandler. The setters are
 * abstract, so the implementing class decides how a new value is stored and when views refresh;
 * the getters return the stored fields. Every inflate and bind overload resolves to the
 * sav_other_request_fragment layout and uses the default binding component unless one is passed.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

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

public abstract class SavOtherRequestFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardPermission;

  /**
   * This is the binding of the included file picker layout, not a plain view, so its own variables
   * are set through it.
   */
  @NonNull
  public final SavPickFileBinding chooseFileContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout mainContentInfoBloc;

  /**
   * Despite its name, this is the included message zone binding, so its setItem takes a
   * SavInputModelView, the same type as mRefundItem.
   */
  @NonNull
  public final SavMessageZoneBinding refundForm;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The three variables are protected so the implementing setters can store them; the getters
   * below return them unchanged and give null until each is set.
   */
  @Bindable
  protected FileModelView mFileModelView;

  @Bindable
  protected SavInputModelView mRefundItem;

  @Bindable
  protected SavRequestHandler mHandler;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may watch. The
   * remaining arguments are views and included bindings already located by the subclass, and they
   * are stored as they are.
   */
  protected SavOtherRequestFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSubmit, MaterialCardView cardPermission,
      SavPickFileBinding chooseFileContainer, View divider, Guideline guidelineEnd,
      Guideline guidelineStart, ConstraintLayout mainContentInfoBloc, SavMessageZoneBinding refundForm,
      ScrollView rootScrollView, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardPermission = cardPermission;
    this.chooseFileContainer = chooseFileContainer;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainContentInfoBloc = mainContentInfoBloc;
    this.refundForm = refundForm;
    this.rootScrollView = rootScrollView;
    this.title = title;
  }

  /**
   * Each abstract setter is the only write path for its variable apart from the subclass itself;
   * callers must use it rather than the field so the implementation can react.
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

  public abstract void setHandler(@Nullable SavRequestHandler handler);

  @Nullable
  public SavRequestHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static SavOtherRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the deprecated overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SavOtherRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavOtherRequestFragmentBinding>inflateInternal(inflater, R.layout.sav_other_request_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavOtherRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form but with no parent; see the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SavOtherRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller must add the returned root view to a container itself.
    return ViewDataBinding.<SavOtherRequestFragmentBinding>inflateInternal(inflater, R.layout.sav_other_request_fragment, null, false, component);
  }

  public static SavOtherRequestFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static SavOtherRequestFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from this layout instead of inflating a new one.
    return (SavOtherRequestFragmentBinding)bind(component, view, R.layout.sav_other_request_fragment);
  }
}
