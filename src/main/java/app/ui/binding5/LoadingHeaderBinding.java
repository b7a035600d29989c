/*
 * Gives typed references to the views of the Layout.loadingHeader tree, rooted at a
 * ConstraintLayout. bind wraps the included header layout in a BaseStationItem and finds the three
 * loading views, throwing a NullPointerException that names the first missing id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.github.ybq.android.spinkit.SpinKitView;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Binding built from the included header view, not the view itself.
   */
  public final BaseStationItem header;

  public final Group loading;

  public final SpinKitView loadingSpinner;

  public final AppCompatTextView loadingText;

  public LoadingHeaderBinding(ConstraintLayout rootView, BaseStationItem header,
      Group loading, SpinKitView loadingSpinner, AppCompatTextView loadingText) {
    this.rootView = rootView;
    this.header = header;
    this.loading = loading;
    this.loadingSpinner = loadingSpinner;
    this.loadingText = loadingText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoadingHeaderBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is set before each lookup, so a break leaves it on the failing id. If header is
        // present but loading is not, the message names ResourceIds.loading.
        missingId: {
            id = ResourceIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // BaseStationItem.bind runs before the loading views are checked, and anything it
            // throws leaves this method unchanged instead of producing the missing-view message.
            BaseStationItem this_header = BaseStationItem.bind(header);

            id = ResourceIds.loading;
            Group loading = (Group) ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = ResourceIds.loadingSpinner;
            SpinKitView loadingSpinner = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = ResourceIds.loadingText;
            AppCompatTextView loadingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only after all four ids were found.
            return new LoadingHeaderBinding((ConstraintLayout) rootView, this_header, loading,
                loadingSpinner, loadingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static LoadingHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(Layout.loadingHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
