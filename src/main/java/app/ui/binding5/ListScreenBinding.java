/*
 * Binds a list screen rooted at a ConstraintLayout: an action button, a spinner, texts, a
 * RecyclerView, a data container with its Group, and two included layouts, each wrapped in its own
 * nested binding. inflate creates Layout.d detached, optionally adds it to the parent, then calls
 * bind. bind checks nine ids in sequence, binding each included layout as soon as its view is
 * found. It returns the holder or throws naming the first id absent.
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
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * This is the nested binding over the included view with id N4, built by RootViewBinding.bind.
   */
  @NonNull
  public final RootViewBinding includedFooter;

  @NonNull
  public final ConstraintLayout dataContainer;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references. Those
   * references are declared in the layout.
   */
  @NonNull
  public final Group dataContainerGroupe;

  @NonNull
  public final AppCompatTextView noDataText;

  @NonNull
  public final SpinKitView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the nested binding over the included view with id m3, built by FrameBinding.bind.
   */
  @NonNull
  public final FrameBinding toolbarBinding;

  /**
   * titleText comes from id Q5, while noDataText, of the same type, comes from id noDataText.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * toolbarBinding comes before includedFooter, following bind's lookup order. Their types differ,
   * so a swap fails to compile, unlike the plain view arguments.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull FrameBinding toolbarBinding,
      @NonNull RootViewBinding includedFooter, @NonNull SpinKitView loadingView,
      @NonNull AppCompatTextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout dataContainer, @NonNull Group dataContainerGroupe,
      @NonNull AppCompatTextView noDataText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.includedFooter = includedFooter;
    this.dataContainer = dataContainer;
    this.dataContainerGroupe = dataContainerGroupe;
    this.noDataText = noDataText;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and parent serves only for layout parameters. The manual addView
    // below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(Layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = ResourceIds.N0;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.m3;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // FrameBinding.bind runs on the toolbar view before N4 and the later ids are checked. A gap
      // further down still throws after this nested binding has been built.
      FrameBinding binding_toolbarBinding = FrameBinding.bind(toolbarBinding);

      id = ResourceIds.N4;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      RootViewBinding binding_includedFooter = RootViewBinding.bind(includedFooter);

      id = ResourceIds.P5;
      SpinKitView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ResourceIds.Q5;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.G7;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // These last three ids use readable names, unlike the ids above. They are checked last, so a
      // missing data container is reported only after all six earlier lookups succeed.
      id = ResourceIds.dataContainer;
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = ResourceIds.dataContainerGroupe;
      Group dataContainerGroupe = ViewBindings.findChildViewById(rootView, id);
      if (dataContainerGroupe == null) {
        break missingId;
      }

      id = ResourceIds.noDataText;
      AppCompatTextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // titleText and noDataText are both AppCompatTextView, and rootView and dataContainer are
      // both ConstraintLayout. Passing either pair in swapped order compiles and binds the wrong
      // views.
      return new ListScreenBinding((ConstraintLayout) rootView, actionButton, binding_toolbarBinding,
          binding_includedFooter, loadingView, titleText, recyclerView, dataContainer,
          dataContainerGroupe, noDataText);
    }
    // id holds the value set just before the failed lookup. For example, if G7 is missing, the
    // message names ResourceIds.G7 and the three named ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
