/*
 * Binds the listScreen layout: inflate creates the view tree and attaches it on request, then bind
 * resolves nine children by id. Three of them are included sub-layouts, each handed to its own
 * binding's bind, so a failure inside one of those comes from that binding rather than from here.
 * Any absent child stops the search and raises a NullPointerException naming the id, and the root
 * must be a ConstraintLayout.
 */
package app.ui.binding5;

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

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ListScreenBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonRowBinding buttons;

  @NonNull
  public final FrameBinding footerDivider;

  /**
   * The binding for the included listRootInclude view, distinct from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final RootViewBinding root;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final SpinKitView loader;

  @NonNull
  public final Group loading;

  /**
   * Filled from the id message, while the field message comes from listMessage.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout toast;

  @NonNull
  public final RecyclerView recycle;

  public ListScreenBinding4(@NonNull ConstraintLayout rootView, @NonNull ButtonRowBinding buttons,
      @NonNull FrameBinding footerDivider, @NonNull RootViewBinding root,
      @NonNull AppCompatTextView message, @NonNull SpinKitView loader, @NonNull Group loading,
      @NonNull AppCompatTextView title, @NonNull ConstraintLayout toast,
      @NonNull RecyclerView recycle) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.footerDivider = footerDivider;
    this.root = root;
    this.message = message;
    this.loader = loader;
    this.loading = loading;
    this.title = title;
    this.toast = toast;
    this.recycle = recycle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent separately so root stays the inflated layout; a parent given
    // with attachToParent false still lends its layout params to the root.
    View root = inflater.inflate(Layout.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding4 bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the exception at the end names the first id not
    // found.
    missingId: {
      id = ResourceIds.buttonsInclude;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // The included view is bound at once, before the remaining lookups, so a nested failure
      // surfaces ahead of checks on later ids.
      ButtonRowBinding buttonsBinding = ButtonRowBinding.bind(buttons);

      id = ResourceIds.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }
      FrameBinding footerDividerBinding = FrameBinding.bind(footerDivider);

      id = ResourceIds.listRootInclude;
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      RootViewBinding rootBinding = RootViewBinding.bind(root);

      id = ResourceIds.listMessage;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ResourceIds.loader;
      SpinKitView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = ResourceIds.loadingGroup;
      Group loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ResourceIds.message;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.toast;
      ConstraintLayout toast = ViewBindings.findChildViewById(rootView, id);
      if (toast == null) {
        break missingId;
      }

      id = ResourceIds.recycler;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // The cast is unchecked until here, after all nine lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException only then.
      return new ListScreenBinding4((ConstraintLayout) rootView, buttonsBinding,
          footerDividerBinding, rootBinding, message, loader, loading, title, toast, recycle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
