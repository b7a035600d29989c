/*
 * Finds and holds the views of the purchase_history_msp_fragment layout so callers can reach them
 * as typed fields instead of repeating lookups. Both inflate overloads end in bind, and callers
 * can also pass an already inflated root to bind directly. bind looks up every required child by
 * resource id and wraps the two included sub-layouts in their own binding objects. It then passes
 * everything to the private constructor, so an instance exists only once every field has been
 * found. The object keeps only these view references and changes no visibility itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.is.android.billetique.nfc.R;

public final class PurchaseHistoryMspFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to
   * ConstraintLayout only after all child lookups, so a missing child is reported before a wrong
   * root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as the binding of the included generic_error layout rather than as a raw view, so its
   * children are reached through this object's fields.
   */
  @NonNull
  public final GenericErrorLayoutBinding genericError;

  @NonNull
  public final ToolbarHeaderLayoutBinding header;

  /**
   * The four hide-on groups and progressGroup are ConstraintLayout Group helpers, whose visibility
   * applies to every view they reference; which views those are is set in the layout, not here.
   */
  @NonNull
  public final Group hideOnEmptyGroup;

  @NonNull
  public final Group hideOnErrorGroup;

  @NonNull
  public final Group hideOnLoadingGroup;

  @NonNull
  public final Group hideOnSuccessGroup;

  @NonNull
  public final AppCompatTextView noHistoryText;

  @NonNull
  public final SpinKitView progress;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final ConstraintLayout purchaseHistoryContainer;

  @NonNull
  public final RecyclerView rvPurchaseHistory;

  /**
   * Reached only from bind, after each of the twelve lookups has returned a view.
   */
  private PurchaseHistoryMspFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull GenericErrorLayoutBinding genericError, @NonNull ToolbarHeaderLayoutBinding header,
      @NonNull Group hideOnEmptyGroup, @NonNull Group hideOnErrorGroup,
      @NonNull Group hideOnLoadingGroup, @NonNull Group hideOnSuccessGroup,
      @NonNull AppCompatTextView noHistoryText, @NonNull SpinKitView progress,
      @NonNull Group progressGroup, @NonNull AppCompatTextView progressText,
      @NonNull ConstraintLayout purchaseHistoryContainer, @NonNull RecyclerView rvPurchaseHistory) {
    this.rootView = rootView;
    this.genericError = genericError;
    this.header = header;
    this.hideOnEmptyGroup = hideOnEmptyGroup;
    this.hideOnErrorGroup = hideOnErrorGroup;
    this.hideOnLoadingGroup = hideOnLoadingGroup;
    this.hideOnSuccessGroup = hideOnSuccessGroup;
    this.noHistoryText = noHistoryText;
    this.progress = progress;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
    this.purchaseHistoryContainer = purchaseHistoryContainer;
    this.rvPurchaseHistory = rvPurchaseHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseHistoryMspFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when the view will be placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseHistoryMspFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching
    // happens separately below; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.purchase_history_msp_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseHistoryMspFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, and the first null breaks out of the block,
    // skipping the return while id still names that view; for example, if generic_error is found
    // but header is not, id holds R.id.header and the exception reports header.
    missingId: {
      id = R.id.generic_error;
      View genericError = ViewBindings.findChildViewById(rootView, id);
      if (genericError == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding before the next lookup starts.
      GenericErrorLayoutBinding binding_genericError = GenericErrorLayoutBinding.bind(genericError);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ToolbarHeaderLayoutBinding binding_header = ToolbarHeaderLayoutBinding.bind(header);

      id = R.id.hide_on_empty_group;
      Group hideOnEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (hideOnEmptyGroup == null) {
        break missingId;
      }

      id = R.id.hide_on_error_group;
      Group hideOnErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (hideOnErrorGroup == null) {
        break missingId;
      }

      id = R.id.hide_on_loading_group;
      Group hideOnLoadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (hideOnLoadingGroup == null) {
        break missingId;
      }

      id = R.id.hide_on_success_group;
      Group hideOnSuccessGroup = ViewBindings.findChildViewById(rootView, id);
      if (hideOnSuccessGroup == null) {
        break missingId;
      }

      id = R.id.no_history_text;
      AppCompatTextView noHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryText == null) {
        break missingId;
      }

      id = R.id.progress;
      SpinKitView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_group;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.purchase_history_container;
      ConstraintLayout purchaseHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHistoryContainer == null) {
        break missingId;
      }

      id = R.id.rv_purchase_history;
      RecyclerView rvPurchaseHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvPurchaseHistory == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeeded; the cast of rootView to ConstraintLayout
      // happens here, after the checks.
      return new PurchaseHistoryMspFragmentBinding((ConstraintLayout) rootView, binding_genericError,
          binding_header, hideOnEmptyGroup, hideOnErrorGroup, hideOnLoadingGroup,
          hideOnSuccessGroup, noHistoryText, progress, progressGroup, progressText,
          purchaseHistoryContainer, rvPurchaseHistory);
    }
    // Reached only through a break; converts the last stored id to its full resource name, of the
    // form package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
