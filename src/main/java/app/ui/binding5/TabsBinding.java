/*
 * Gives typed access to the tabs layout, which holds previous and next buttons, a TabLayout and a
 * ViewPager2 under a LinearLayout root. The two inflate overloads create the tree and pass its
 * root to bind. bind resolves the four ids in a fixed order. The first missing view stops the
 * lookups and throws a NullPointerException that names its id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/** Binds the views of the {@link Layout#tabs} layout. */
public final class TabsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton buttonPrev;

  public final MaterialButton buttonNext;

  public final TabLayout tabLayout;

  public final ViewPager2 pager;

  public TabsBinding(LinearLayout rootView, MaterialButton buttonPrev, MaterialButton buttonNext,
      TabLayout tabLayout, ViewPager2 pager) {
    this.rootView = rootView;
    this.buttonPrev = buttonPrev;
    this.buttonNext = buttonNext;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and attachToParent false, so addView is never reached and the root
   * gets no layout params from a parent.
   */
  public static TabsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the new root is returned; attaching is done by hand below and needs
    // a non-null parent.
    View root = inflater.inflate(Layout.tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup; if tabLayout is missing, both buttons are found, the
   * block exits with id equal to ResourceIds.tabLayout, pager is never checked, and the message
   * names tabLayout.
   */
  public static TabsBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.buttonPrev;
      MaterialButton buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = ResourceIds.buttonNext;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = ResourceIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; any other root type gives
      // ClassCastException.
      return new TabsBinding((LinearLayout) rootView, buttonPrev, buttonNext, tabLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
