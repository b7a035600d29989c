/*
 * Gives typed references to the views of the Layout.listScreen tree, rooted at a ConstraintLayout.
 * inflate builds the tree, attaches it on request and passes the root to bind, which resolves the
 * ids in order. Two of them are included layouts, wrapped as FrameBinding and RootViewBinding
 * instead of stored as views. The root itself fills rootLayout as well as rootView. Any missing id
 * ends in a NullPointerException that names it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton bottomButton;

  public final LinearLayout buttonsLayout;

  /**
   * Binding of the included layout found at ResourceIds.header, not the included view.
   */
  public final FrameBinding header;

  public final RootViewBinding divider;

  /**
   * The same object as rootView whenever the binding comes from bind.
   */
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView emptyText;

  public final SpinKitView loading;

  public final Group loadingGroup;

  public final AppCompatTextView loadingMessage;

  public final ConstraintLayout listLayout;

  public final RecyclerView recyclerView;

  public ListScreenBinding2(ConstraintLayout rootView, MaterialButton bottomButton,
      LinearLayout buttonsLayout, FrameBinding header, RootViewBinding divider,
      ConstraintLayout rootLayout, AppCompatTextView emptyText, SpinKitView loading,
      Group loadingGroup, AppCompatTextView loadingMessage, ConstraintLayout listLayout,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.buttonsLayout = buttonsLayout;
    this.header = header;
    this.divider = divider;
    this.rootLayout = rootLayout;
    this.emptyText = emptyText;
    this.loading = loading;
    this.loadingGroup = loadingGroup;
    this.loadingMessage = loadingMessage;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches below rootView but never matches
   * rootView, and rootLayout is taken from the root rather than looked up. Casts throw
   * ClassCastException for an id on a view of the wrong class.
   */
  public static ListScreenBinding2 bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is set before every lookup, so a break leaves the failing id in it. With bottomButton
        // and buttonsLayout present but header absent, the message names ResourceIds.header.
        missingId: {
            id = ResourceIds.bottomButton;
            MaterialButton bottomButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }

            id = ResourceIds.buttonsLayout;
            LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = ResourceIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The include is checked for presence first, then FrameBinding.bind builds its
            // binding. Anything that bind throws leaves this method as is, without the
            // missing-view message.
            FrameBinding this_header = FrameBinding.bind(header);

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // RootViewBinding.bind only rejects null, which the check above already excluded, so
            // this step just wraps the divider view.
            RootViewBinding this_divider = RootViewBinding.bind(divider);

            // The root view is also passed as its own child layout.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = ResourceIds.emptyText;
            AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ResourceIds.loading;
            SpinKitView loading = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = ResourceIds.loadingGroup;
            Group loadingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup == null) {
                break missingId;
            }

            id = ResourceIds.loadingMessage;
            AppCompatTextView loadingMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (loadingMessage == null) {
                break missingId;
            }

            id = ResourceIds.listLayout;
            ConstraintLayout listLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ListScreenBinding2(root, bottomButton, buttonsLayout, this_header,
                this_divider, root, emptyText, loading, loadingGroup, loadingMessage, listLayout,
                recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static ListScreenBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the screen's own root rather than parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(Layout.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
