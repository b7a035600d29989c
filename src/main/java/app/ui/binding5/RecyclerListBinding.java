/*
 * Gives typed references to the views of a list layout whose root is a ConstraintLayout. inflate
 * creates the tree and passes its root to bind. bind looks up each required child by id, wraps the
 * included empty-state sub-layout in a RootViewBinding, and builds the binding only when every
 * lookup succeeds. Otherwise it throws, naming the first id it could not find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Holds the RootViewBinding made from the included child under its id, so the empty-state views
   * are reached through that binding's fields.
   */
  @NonNull
  public final RootViewBinding includeEmptyState;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SpinKitView shimmerRecycler;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView txtError;

  /**
   * The parameter order is the lookup order in bind, not the field order. The call at the end of
   * bind passes arguments by position, so both must change together.
   */
  public RecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerList, @NonNull AppCompatImageView iconImage,
      @NonNull TextView titleText, @NonNull SpinKitView shimmerRecycler,
      @NonNull AppCompatTextView txtError, @NonNull RootViewBinding includeEmptyState) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.shimmerRecycler = shimmerRecycler;
    this.txtError = txtError;
    this.includeEmptyState = includeEmptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the root itself. The root is attached manually only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(Layout.i0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks to the throw below with id still set to the id that failed. For
    // example, a layout lacking the ResourceIds.S5 child fails on the third lookup, and the
    // message names S5's resource.
    missingId: {
      id = ResourceIds.G3;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ResourceIds.w4;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.S5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.a7;
      SpinKitView shimmerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (shimmerRecycler == null) {
        break missingId;
      }

      id = ResourceIds.L8;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = ResourceIds.i9;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Wrapped only after the null check, so RootViewBinding.bind always gets a found view.
      RootViewBinding binding_includeEmptyState = RootViewBinding.bind(includeEmptyState);

      // Throws ClassCastException if the root is not a ConstraintLayout. This is checked only
      // after all children have been found.
      return new RecyclerListBinding((ConstraintLayout) rootView, recyclerList, iconImage,
          titleText, shimmerRecycler, txtError, binding_includeEmptyState);
    }
    // getResourceName resolves the failed id into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
