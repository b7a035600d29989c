/*
 * Maps this module's seven data-bound layouts to their generated binding classes for the data
 * binding runtime. A layout resource id is first turned into a local number from 1 to 7 through
 * LAYOUT_IDS. getDataBinder then checks the root view's tag against the expected "layout/<name>_0"
 * string before it builds the binding. getLayoutId goes the other way, from tag string to resource
 * id, and convertBrIdToString turns bindable-property ids into names. The constants, LAYOUT_IDS,
 * the switch and the tag table all describe the same seven layouts, so they must be changed
 * together.
 */
package com.is.android.stif.authentication;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.is.android.stif.authentication.databinding.StifAuthenticationToolbarHeaderLayoutBindingImpl;
import com.is.android.stif.authentication.databinding.StifAuthenticationWaitingViewBindingImpl;
import com.is.android.stif.authentication.databinding.StifLoginFragmentBindingImpl;
import com.is.android.stif.authentication.databinding.AlertDialogFragmentBindingImpl;
import com.is.android.stif.authentication.databinding.StifForgetPasswordFragmentBindingImpl;
import com.is.android.stif.authentication.databinding.StifValidationFragmentBindingImpl;
import com.is.android.stif.authentication.databinding.UserInfoFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get yields 0 for an absent key, and
   * getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_STIFAUTHENTICATIONTOOLBARHEADERLAYOUT = 1;

  private static final int LAYOUT_STIFAUTHENTICATIONWAITINGVIEW = 2;

  private static final int LAYOUT_STIFLOGINFRAGMENT = 3;

  private static final int LAYOUT_ALERTDIALOGFRAGMENT = 4;

  private static final int LAYOUT_STIFFORGETPASSWORDFRAGMENT = 5;

  private static final int LAYOUT_STIFVALIDATIONFRAGMENT = 6;

  private static final int LAYOUT_USERINFOFRAGMENT = 7;

  // The bound layouts of this module, by resource id
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(7);

  static {
    LAYOUT_IDS.put(R.layout.stif_authentication_toolbar_header_layout, LAYOUT_STIFAUTHENTICATIONTOOLBARHEADERLAYOUT);
    LAYOUT_IDS.put(R.layout.stif_authentication_waiting_view, LAYOUT_STIFAUTHENTICATIONWAITINGVIEW);
    LAYOUT_IDS.put(R.layout.stif_login_fragment, LAYOUT_STIFLOGINFRAGMENT);
    LAYOUT_IDS.put(R.layout.alert_dialog_fragment, LAYOUT_ALERTDIALOGFRAGMENT);
    LAYOUT_IDS.put(R.layout.stif_forget_password_fragment, LAYOUT_STIFFORGETPASSWORDFRAGMENT);
    LAYOUT_IDS.put(R.layout.stif_validation_fragment, LAYOUT_STIFVALIDATIONFRAGMENT);
    LAYOUT_IDS.put(R.layout.user_info_fragment, LAYOUT_USERINFOFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.stif_login_fragment gives 3 and reaches the LAYOUT_STIFLOGINFRAGMENT case.
    // A layout id not in the table gives 0, skips the whole block and ends in null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag is rejected with an exception rather than a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_STIFAUTHENTICATIONTOOLBARHEADERLAYOUT: {
          // The tag must equal this exact string, including the "_0" suffix. Any other non-null
          // tag for a known layout throws IllegalArgumentException naming the tag it received.
          if ("layout/stif_authentication_toolbar_header_layout_0".equals(tag)) {
            return new StifAuthenticationToolbarHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stif_authentication_toolbar_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STIFAUTHENTICATIONWAITINGVIEW: {
          if ("layout/stif_authentication_waiting_view_0".equals(tag)) {
            return new StifAuthenticationWaitingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stif_authentication_waiting_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STIFLOGINFRAGMENT: {
          if ("layout/stif_login_fragment_0".equals(tag)) {
            return new StifLoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stif_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGFRAGMENT: {
          if ("layout/alert_dialog_fragment_0".equals(tag)) {
            return new AlertDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STIFFORGETPASSWORDFRAGMENT: {
          if ("layout/stif_forget_password_fragment_0".equals(tag)) {
            return new StifForgetPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stif_forget_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STIFVALIDATIONFRAGMENT: {
          if ("layout/stif_validation_fragment_0".equals(tag)) {
            return new StifValidationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stif_validation_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERINFOFRAGMENT: {
          if ("layout/user_info_fragment_0".equals(tag)) {
            return new UserInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_info_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from LAYOUT_IDS, since every matched case either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every call yields null, whatever the array holds.
    if(views == null || views.length == 0) {
      return null;
    }
    // No merge-rooted layout here
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag absent from the table both give 0, the same value LAYOUT_IDS uses for
    // an unknown layout. For example, "layout/user_info_fragment_0" gives
    // R.layout.user_info_fragment.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so an unknown property id comes back
    // as null instead of throwing.
    return InnerBrLookup.sKeys.get(localId);
  }

  // Mappers of the modules whose bound layouts this app uses
  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Only the base adapters mapper from the data binding library is listed, and each call builds
    // a fresh list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested static class, its table is filled only when the class is first used, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // _all is the data binding id that stands for all properties at once.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Reverse of LAYOUT_IDS, keyed by root-view tag and filled on first use by getLayoutId. Its keys
   * must match the tag strings that getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/stif_authentication_toolbar_header_layout_0", R.layout.stif_authentication_toolbar_header_layout);
      sKeys.put("layout/stif_authentication_waiting_view_0", R.layout.stif_authentication_waiting_view);
      sKeys.put("layout/stif_login_fragment_0", R.layout.stif_login_fragment);
      sKeys.put("layout/alert_dialog_fragment_0", R.layout.alert_dialog_fragment);
      sKeys.put("layout/stif_forget_password_fragment_0", R.layout.stif_forget_password_fragment);
      sKeys.put("layout/stif_validation_fragment_0", R.layout.stif_validation_fragment);
      sKeys.put("layout/user_info_fragment_0", R.layout.user_info_fragment);
    }
  }
}
