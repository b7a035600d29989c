/*
 * Binds a tabbed screen: a ConstraintLayout root with a divider, a ViewPager2 and a TabLayout.
 * inflate builds it from Layouts.screenTabs, and bind checks the divider, pager and tabs in that
 * order before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import res.Ids;
import res.Layouts;

public final class ScreenTabsBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  /**
   * Kept as a plain View, so any widget type with the divider id is accepted.
   */
  public final View divider;

  public final ViewPager2 pager;

  public final TabLayout tabs;

  public ScreenTabsBinding(ConstraintLayout root, ConstraintLayout contentLayout, View divider,
      ViewPager2 pager, TabLayout tabs) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ScreenTabsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.screenTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenTabsBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = Ids.divider;
      // No cast is applied, which means the only way this step fails is a missing id.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.pager;
      // The pager is cast to ViewPager2; a view of another type under this id throws
      // ClassCastException instead of the missing-id exception.
      ViewPager2 pager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = Ids.tabs;
      TabLayout tabs = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as contentLayout, so both fields hold the
      // same ConstraintLayout.
      return new ScreenTabsBinding((ConstraintLayout) rootView, contentLayout, divider, pager, tabs);
    }
    // Reports the first of the divider, pager or tabs ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
