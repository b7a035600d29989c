/*
 * Declares the typed binding for the second-request screen: public final references to its views
 * and to two included layouts (file picker and message zone), plus four bindable variables. The
 * variables are the file model, the refund input, the request handler and the view model. Getters
 * read the protected fields, while the setters are abstract, so a concrete subclass decides how
 * each assignment schedules a rebind. Static inflate and bind methods create or attach an instance
 * for the sav_second_request_fragment layout, either through the default binding component or
 * through a supplied one.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.FileModelView;
import com.is.android.billetique.nfc.sav.commons.SavInputModelView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;
import com.is.android.billetique.nfc.sav.ui.second.SavSecondRequestViewModel;

public abstract class SavSecondRequestFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardPermission;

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

  @NonNull
  public final TextInputLayout numberItem;

  /**
   * Binding of the included message-zone layout used for the refund form.
   */
  @NonNull
  public final SavMessageZoneBinding refundForm;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvSavValidationQuestion;

  /**
   * Backing fields are protected so the subclass's setters can assign them; they stay null until
   * set.
   */
  @Bindable
  protected FileModelView mFileModelView;

  @Bindable
  protected SavInputModelView mRefundItem;

  @Bindable
  protected SavRequestHandler mHandler;

  @Bindable
  protected SavSecondRequestViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observable slots to reserve. Each view argument
   * is stored as is, with no null check.
   */
  protected SavSecondRequestFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSubmit, MaterialCardView cardPermission,
      SavPickFileBinding chooseFileContainer, View divider, Guideline guidelineEnd,
      Guideline guidelineStart, ConstraintLayout mainContentInfoBloc, TextInputLayout numberItem,
      SavMessageZoneBinding refundForm, NestedScrollView rootScrollView, AppCompatTextView title,
      AppCompatTextView tvSavValidationQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardPermission = cardPermission;
    this.chooseFileContainer = chooseFileContainer;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainContentInfoBloc = mainContentInfoBloc;
    this.numberItem = numberItem;
    this.refundForm = refundForm;
    this.rootScrollView = rootScrollView;
    this.title = title;
    this.tvSavValidationQuestion = tvSavValidationQuestion;
  }

  /**
   * Abstract so the concrete binding can mark its own dirty bits and request a rebind when the
   * value changes.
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

  public abstract void setViewModel(@Nullable SavSecondRequestViewModel viewModel);

  @Nullable
  public SavSecondRequestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SavSecondRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was registered as the app-wide default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. If you want to use custom component to bind your
   * View, cast the variable to DataBindingComponent before passing it.
   */
  @Deprecated
  @NonNull
  public static SavSecondRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource; when attachToRoot is false, root only supplies layout
    // parameters.
    return ViewDataBinding.<SavSecondRequestFragmentBinding>inflateInternal(inflater, R.layout.sav_second_request_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavSecondRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. If you want to use custom component to bind your
   * View, cast the variable to DataBindingComponent before passing it.
   */
  @Deprecated
  @NonNull
  public static SavSecondRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout parameters are not resolved against any container.
    return ViewDataBinding.<SavSecondRequestFragmentBinding>inflateInternal(inflater, R.layout.sav_second_request_fragment, null, false, component);
  }

  @NonNull
  public static SavSecondRequestFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. If you want to use custom component to bind your
   * View, cast the variable to DataBindingComponent before passing it.
   */
  @Deprecated
  @NonNull
  public static SavSecondRequestFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view, which is expected to be the root of this same layout; the
    // result is cast to this type.
    return (SavSecondRequestFragmentBinding)bind(component, view, R.layout.sav_second_request_fragment);
  }
}
