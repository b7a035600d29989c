/*
 * Gives typed access to the nineteen children of the nl_begin_fragment view tree, built either
 * through inflate or through bind on an existing root. bind collects the views into an array in
 * the order of its id table, and the private constructor reads them back by position. The table
 * and the constructor's indices therefore form a single contract. Three slots hold included
 * layouts, and each is wrapped in its own binding class during construction.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.RecyclerListBinding;
import app.ui.binding5.ComposeHostBinding;
import app.ui.binding5.SingleTextBinding;
import com.is.android.billetique.nfc.R;

/**
 * View binding for the nl_begin_fragment layout (the NL begin screen), whose root is a ScrollView.
 */
public final class NlBeginFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so a root of any other type throws ClassCastException.
   */
  @NonNull private final ScrollView rootView;
  @NonNull public final LinearLayout rootContainer;
  @NonNull public final ComposeHostBinding nlHeader;
  @NonNull public final LinearLayout dateContainer;
  @NonNull public final LinearLayout dateSelector;
  @NonNull public final TextView dateText;
  @NonNull public final RecyclerListBinding supportList;
  @NonNull public final ProgressBar progress;
  @NonNull public final TextView progressText;
  @NonNull public final LinearLayout error;
  @NonNull public final ImageView icon;
  @NonNull public final TextView title;
  @NonNull public final TextView message;
  @NonNull public final TextView primaryError;
  @NonNull public final TextView errorDesc;
  @NonNull public final TextView swapAccount;
  @NonNull public final Button primaryButton;
  @NonNull public final SingleTextBinding minorInfo;
  @NonNull public final Button confirm;
  @NonNull public final Button backToHome;

  /**
   * views must follow the exact order of the id table in bind: views[4] is cast to TextView as
   * dateText, for example, so inserting an id ahead of it without shifting these indices binds the
   * wrong view or fails the cast. Slots 1, 5 and 16 go through ComposeHostBinding,
   * RecyclerListBinding and SingleTextBinding, whose own lookups can throw here.
   */
  private NlBeginFragmentBinding(@NonNull ScrollView rootView, View[] views) {
    this.rootView = rootView;
    this.rootContainer = (LinearLayout) views[0];
    this.nlHeader = ComposeHostBinding.bind(views[1]);
    this.dateContainer = (LinearLayout) views[2];
    this.dateSelector = (LinearLayout) views[3];
    this.dateText = (TextView) views[4];
    this.supportList = RecyclerListBinding.bind(views[5]);
    this.progress = (ProgressBar) views[6];
    this.progressText = (TextView) views[7];
    this.error = (LinearLayout) views[8];
    this.icon = (ImageView) views[9];
    this.title = (TextView) views[10];
    this.message = (TextView) views[11];
    this.primaryError = (TextView) views[12];
    this.errorDesc = (TextView) views[13];
    this.swapAccount = (TextView) views[14];
    this.primaryButton = (Button) views[15];
    this.minorInfo = SingleTextBinding.bind(views[16]);
    this.confirm = (Button) views[17];
    this.backToHome = (Button) views[18];
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NlBeginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.nl_begin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every child in layout order; the first missing id is named in the exception. */
  @NonNull
  public static NlBeginFragmentBinding bind(@NonNull View rootView) {
    // Each position here is the index that the constructor reads, so a new child needs both a new
    // entry here and a matching read there.
    int[] ids = {
        R.id.root_container, R.id.nl_header, R.id.date_container, R.id.date_selector,
        R.id.date_text, R.id.support_list, R.id.progress, R.id.progress_text, R.id.error,
        R.id.icon, R.id.title, R.id.message, R.id.primary_error, R.id.error_desc,
        R.id.swap_account, R.id.primary_button, R.id.minor_info, R.id.confirm, R.id.back_to_home,
    };
    // The array is sized from ids, so index i always pairs a view with the id that found it.
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The loop has already thrown on any null, so all nineteen slots are filled when the
    // constructor runs.
    return new NlBeginFragmentBinding((ScrollView) rootView, views);
  }
}
