/*
 * Binds a list screen made of two included layouts wrapped in their own bindings, six
 * ConstraintLayout Group views, title and status texts, a spinner, a footer layout and a
 * RecyclerView. inflate builds the tree from Layout.loading_list and calls bind. bind checks
 * twelve ids in a fixed order and wraps the two included views in nested bindings as soon as each
 * is found. The first missing id ends the search and is reported by name in a
 * NullPointerException.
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

public final class LoadingListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding over the included child found under ResourceIds.headerBinding, built by
   * FrameBinding.bind.
   */
  @NonNull
  public final FrameBinding headerBinding;

  /**
   * A nested binding over the included child found under ResourceIds.contentBinding, built by
   * RootViewBinding.bind.
   */
  @NonNull
  public final RootViewBinding contentBinding;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final SpinKitView spinner;

  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final RecyclerView listView;

  public LoadingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameBinding headerBinding, @NonNull RootViewBinding contentBinding,
      @NonNull Group loadingGroup, @NonNull Group contentGroup, @NonNull Group errorGroup,
      @NonNull Group emptyGroup, @NonNull AppCompatTextView titleView, @NonNull SpinKitView spinner,
      @NonNull Group buttonGroup, @NonNull AppCompatTextView labelView,
      @NonNull ConstraintLayout footerLayout, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.contentBinding = contentBinding;
    this.loadingGroup = loadingGroup;
    this.contentGroup = contentGroup;
    this.errorGroup = errorGroup;
    this.emptyGroup = emptyGroup;
    this.titleView = titleView;
    this.spinner = spinner;
    this.buttonGroup = buttonGroup;
    this.labelView = labelView;
    this.footerLayout = footerLayout;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate uses parent only to create layout params, adds the root itself only when
    // attachToParent is set, and then binds the same root.
    View root = inflater.inflate(Layout.loading_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Each included view is first found as a plain View and then wrapped. The nested bind call
      // runs right away, so anything it does with a bad child happens before the groups, texts and
      // list are looked up.
      id = ResourceIds.headerBinding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      FrameBinding binding_headerBinding = FrameBinding.bind(headerBinding);

      id = ResourceIds.contentBinding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The content include is wrapped only after the header include has been found and wrapped,
      // and only if the content include is present.
      RootViewBinding binding_contentBinding = RootViewBinding.bind(contentBinding);

      id = ResourceIds.loadingGroup;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = ResourceIds.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds.errorGroup;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = ResourceIds.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      // The title comes from ResourceIds.listTitleView, and the status text further down comes
      // from ResourceIds.statusTextView. RadioFormBinding binds that same statusTextView id as its
      // title.
      id = ResourceIds.listTitleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.spinner;
      SpinKitView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ResourceIds.buttonGroup;
      Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = ResourceIds.statusTextView;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.listFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The RecyclerView is the last lookup. If only it is missing, both nested bindings have
      // already been built when the exception is thrown.
      id = ResourceIds.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new LoadingListBinding((ConstraintLayout) rootView, binding_headerBinding,
          binding_contentBinding, loadingGroup, contentGroup, errorGroup, emptyGroup, titleView,
          spinner, buttonGroup, labelView, footerLayout, listView);
    }
    // The message carries the full resource name of the id held at the break, for example the
    // loading group's id when that Group is the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
