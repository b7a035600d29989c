/*
 * Binds the nl_regul_distribution_fragment view tree: a container plus two included layouts, each
 * exposed through its own nested binding. bind finds the container and the root view of each
 * include under the outer root. It then hands each include root to TramImageBinding.bind or
 * NlRegulContentBinding.bind, which resolve the views inside. An error can therefore come from
 * this class, naming an include's id, or from a nested bind, naming a view inside that include.
 */
package com.is.android.billetique.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.nfc.databinding.TramImageBinding;
import com.is.android.R;

/**
 * View binding for nl_regul_distribution_fragment: the regularisation of an unpaid bill: the wait (the tram), then its content.
 */
public final class NlRegulDistributionFragmentBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TramImageBinding toolbarBinding;

  /**
   * Nested binding whose root bind found under the content_binding id; its retry button is
   * resolved by NlRegulContentBinding.bind.
   */
  @NonNull
  public final NlRegulContentBinding contentBinding;

  private NlRegulDistributionFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container, @NonNull TramImageBinding toolbarBinding, @NonNull NlRegulContentBinding contentBinding) {
    this.rootView = rootView;
    this.container = container;
    this.toolbarBinding = toolbarBinding;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NlRegulDistributionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NlRegulDistributionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and attached by hand; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.nl_regul_distribution_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlRegulDistributionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first id not found.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar_binding;
      View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingView == null) {
        break missingId;
      }
      // Any error thrown inside TramImageBinding.bind propagates from here, before the content
      // include is looked up.
      TramImageBinding toolbarBinding = TramImageBinding.bind(toolbarBindingView);

      id = R.id.content_binding;
      View contentBindingView = ViewBindings.findChildViewById(rootView, id);
      if (contentBindingView == null) {
        break missingId;
      }
      // NlRegulContentBinding.bind casts this view to LinearLayout and throws its own exception
      // naming retry_button if that button is absent.
      NlRegulContentBinding contentBinding = NlRegulContentBinding.bind(contentBindingView);

      // Reached only when the container and both include roots were found and their nested binds
      // returned.
      return new NlRegulDistributionFragmentBinding((ConstraintLayout) rootView, container, toolbarBinding, contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
