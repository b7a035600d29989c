/*
 * Abstract data-binding class for the proof-request screen. It holds typed references to the views
 * of its layout, including two nested bindings for the message zone and the file picker. It also
 * declares four bindable variables: view model, handler, file model and message input. Callers get
 * an instance through inflate or bind, which hand the layout's resource id to the ViewDataBinding
 * machinery. They then push the variables in through the abstract setters, which a concrete
 * subclass implements; each getter only returns the last stored value.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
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
import com.is.android.billetique.nfc.sav.ui.dysval.proofs.SavDysvalRequestProofViewModel;

public abstract class SavDysvalRequestProofFragmentBinding extends ViewDataBinding {
  /**
   * Its click listener is taken from the handler's send action whenever the bindings run.
   */
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardPermission;

  /**
   * Holds the yes and no buttons; its checked-change listener reports the answer to the view
   * model.
   */
  @NonNull
  public final RadioGroup choiceHasProof;

  /**
   * Exposed as a binding rather than a View so the included file-picker layout can receive its own
   * bound item.
   */
  @NonNull
  public final SavPickFileBinding chooseFileContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Binding of the included message-zone layout, which is fed from the message input variable.
   */
  @NonNull
  public final SavMessageZoneBinding messageContainer;

  @NonNull
  public final AppCompatRadioButton no;

  @NonNull
  public final AppCompatTextView noProof;

  @NonNull
  public final AppCompatTextView questionHasProof;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final AppCompatTextView tvSavValidationHeader;

  @NonNull
  public final AppCompatRadioButton yes;

  /**
   * Protected so that the subclass setters can store the value; each variable stays null until its
   * setter is called.
   */
  @Bindable
  protected SavDysvalRequestProofViewModel mViewModel;

  @Bindable
  protected SavRequestHandler mHandler;

  @Bindable
  protected FileModelView mFileModelView;

  @Bindable
  protected SavInputModelView mMessageInput;

  /**
   * Receives views already resolved from the inflated hierarchy, plus the number of observable
   * local fields the subclass tracks. The base constructor must run first so the binding is
   * attached to the root before the fields are assigned.
   */
  protected SavDysvalRequestProofFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSubmit, MaterialCardView cardPermission,
      RadioGroup choiceHasProof, SavPickFileBinding chooseFileContainer, View divider,
      View divider2, Guideline guidelineEnd, Guideline guidelineStart,
      ConstraintLayout mainContent, SavMessageZoneBinding messageContainer,
      AppCompatRadioButton no, AppCompatTextView noProof, AppCompatTextView questionHasProof,
      ScrollView rootScrollView, AppCompatTextView tvSavValidationHeader,
      AppCompatRadioButton yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardPermission = cardPermission;
    this.choiceHasProof = choiceHasProof;
    this.chooseFileContainer = chooseFileContainer;
    this.divider = divider;
    this.divider2 = divider2;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainContent = mainContent;
    this.messageContainer = messageContainer;
    this.no = no;
    this.noProof = noProof;
    this.questionHasProof = questionHasProof;
    this.rootScrollView = rootScrollView;
    this.tvSavValidationHeader = tvSavValidationHeader;
    this.yes = yes;
  }

  /**
   * Abstract so the implementation can both store the value and mark the dependent views dirty;
   * the matching getter reads only the stored field and triggers no binding.
   */
  public abstract void setViewModel(@Nullable SavDysvalRequestProofViewModel viewModel);

  @Nullable
  public SavDysvalRequestProofViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable SavRequestHandler handler);

  @Nullable
  public SavRequestHandler getHandler() {
    return mHandler;
  }

  public abstract void setFileModelView(@Nullable FileModelView fileModelView);

  @Nullable
  public FileModelView getFileModelView() {
    return mFileModelView;
  }

  public abstract void setMessageInput(@Nullable SavInputModelView messageInput);

  @Nullable
  public SavInputModelView getMessageInput() {
    return mMessageInput;
  }

  /**
   * Uses the default binding component; attachToParent decides whether the inflated root is added
   * to parent.
   */
  @NonNull
  public static SavDysvalRequestProofFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflating by layout id lets the framework pick the concrete binding class registered for this
   * layout; the component may be null.
   */
  @NonNull
  @Deprecated
  public static SavDysvalRequestProofFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SavDysvalRequestProofFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_request_proof_fragment, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root is returned detached.
   */
  @NonNull
  public static SavDysvalRequestProofFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavDysvalRequestProofFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SavDysvalRequestProofFragmentBinding>inflateInternal(inflater, R.layout.sav_dysval_request_proof_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static SavDysvalRequestProofFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavDysvalRequestProofFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view under this layout's id and casts it to this type.
    return (SavDysvalRequestProofFragmentBinding)bind(component, view, R.layout.sav_dysval_request_proof_fragment);
  }
}
