/*
 * Declares the view fields, bindable variables and entry points for the data-bound
 * sav_refsund_failed_fragment layout, whose root is a ScrollView. Static inflate and bind go
 * through ViewDataBinding and DataBindingUtil, which use the layout id to build the concrete
 * subclass. The four variable setters are abstract and implemented by that subclass, while the
 * getters here read the protected m-fields those setters write. Included layouts appear as nested
 * binding fields (chooseFileContainer, infoBloc, refundForm), so their own views and variables are
 * reached through them.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.billetique.nfc.R;
import com.is.android.billetique.nfc.sav.commons.FileModelView;
import com.is.android.billetique.nfc.sav.commons.SavGenericInfoView;
import com.is.android.billetique.nfc.sav.commons.SavInputModelView;
import com.is.android.billetique.nfc.sav.ui.base.SavRequestHandler;

public abstract class SavRefsundFailedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardPermission;

  @NonNull
  public final SavPickFileBinding chooseFileContainer;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ElneZaBlocBinding infoBloc;

  @NonNull
  public final ConstraintLayout mainContentInfoBloc;

  @NonNull
  public final SavMessageZoneBinding refundForm;

  @NonNull
  public final ScrollView rootScrollView;

  /**
   * Each bindable field is written only by its setter, so its getter returns the last value set,
   * or null before any call.
   */
  @Bindable
  protected SavRequestHandler mHandler;

  @Bindable
  protected SavGenericInfoView mInfo;

  @Bindable
  protected SavInputModelView mInput;

  @Bindable
  protected FileModelView mFileModelView;

  protected SavRefsundFailedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSubmit, MaterialCardView cardPermission,
      SavPickFileBinding chooseFileContainer, Guideline guidelineEnd, Guideline guidelineStart,
      ElneZaBlocBinding infoBloc, ConstraintLayout mainContentInfoBloc,
      SavMessageZoneBinding refundForm, ScrollView rootScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardPermission = cardPermission;
    this.chooseFileContainer = chooseFileContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.infoBloc = infoBloc;
    this.mainContentInfoBloc = mainContentInfoBloc;
    this.refundForm = refundForm;
    this.rootScrollView = rootScrollView;
  }

  /**
   * Setting the handler is what wires btnSubmit's click listener on the next binding pass.
   */
  public abstract void setHandler(@Nullable SavRequestHandler handler);

  @Nullable
  public SavRequestHandler getHandler() {
    return mHandler;
  }

  /**
   * Feeds the info object to the infoBloc include on the next pass.
   */
  public abstract void setInfo(@Nullable SavGenericInfoView info);

  @Nullable
  public SavGenericInfoView getInfo() {
    return mInfo;
  }

  public abstract void setInput(@Nullable SavInputModelView input);

  @Nullable
  public SavInputModelView getInput() {
    return mInput;
  }

  public abstract void setFileModelView(@Nullable FileModelView fileModelView);

  @Nullable
  public FileModelView getFileModelView() {
    return mFileModelView;
  }

  @NonNull
  public static SavRefsundFailedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass the default binding component; the deprecated ones
    // let the caller supply one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRefsundFailedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step; with attachToRoot true the new view is also
    // added to root.
    return ViewDataBinding.<SavRefsundFailedFragmentBinding>inflateInternal(inflater, R.layout.sav_refsund_failed_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavRefsundFailedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavRefsundFailedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SavRefsundFailedFragmentBinding>inflateInternal(inflater, R.layout.sav_refsund_failed_fragment, null, false, component);
  }

  /**
   * For a view already inflated from sav_refsund_failed_fragment; the layout id passed below
   * selects which binding class is built for it.
   */
  public static SavRefsundFailedFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavRefsundFailedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns the generic ViewDataBinding type, so the result is cast back to
    // this class.
    return (SavRefsundFailedFragmentBinding)bind(component, view, R.layout.sav_refsund_failed_fragment);
  }
}
