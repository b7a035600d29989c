/*
 * Binds a form whose root is a ScrollView: two buttons, two radio buttons and their RadioGroup,
 * several texts, an image, a spinner and two nested ConstraintLayouts. inflate builds the tree
 * from Layout.fragment_radio_form and hands the root to bind. bind looks up thirteen children by
 * id in a fixed order. The root is cast to ScrollView only once all thirteen are found, and
 * getRoot returns it with that type.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class RadioFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SpinKitView spinner;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final MaterialRadioButton radioOne;

  @NonNull
  public final MaterialRadioButton radioTwo;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView footerView;

  public RadioFormBinding(@NonNull ScrollView rootView, @NonNull MaterialButton firstButton,
      @NonNull ConstraintLayout layout, @NonNull TextView labelView,
      @NonNull MaterialButton secondButton, @NonNull ImageView imageView,
      @NonNull TextView captionView, @NonNull ConstraintLayout contentLayout,
      @NonNull SpinKitView spinner, @NonNull AppCompatTextView titleView,
      @NonNull MaterialRadioButton radioOne, @NonNull MaterialRadioButton radioTwo,
      @NonNull RadioGroup radioGroup, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.layout = layout;
    this.labelView = labelView;
    this.secondButton = secondButton;
    this.imageView = imageView;
    this.captionView = captionView;
    this.contentLayout = contentLayout;
    this.spinner = spinner;
    this.titleView = titleView;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioGroup = radioGroup;
    this.footerView = footerView;
  }

  /**
   * This narrows the View return type of ViewBinding to ScrollView, so callers get the scroll
   * container without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent without being attached. It is added to parent only
    // when attachToParent is set, and bind then runs on that same root.
    View root = inflater.inflate(Layout.fragment_radio_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioFormBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = ResourceIds.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Some children use form-specific ids: labelView comes from formLabelView and contentLayout
      // from formContentLayout. titleView, further down, comes from the shared statusTextView id.
      id = ResourceIds.formLabelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.captionView;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ResourceIds.formContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.spinner;
      SpinKitView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ResourceIds.statusTextView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Each radio button is found directly by its own id, separately from the RadioGroup looked
      // up after them. bind does not check that either button sits inside that group.
      id = ResourceIds.radioOne;
      MaterialRadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = ResourceIds.radioTwo;
      MaterialRadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = ResourceIds.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Example: with all thirteen ids present but a root that is not a ScrollView, every lookup
      // succeeds and the cast here then throws ClassCastException instead of the missing-view
      // error.
      return new RadioFormBinding((ScrollView) rootView, firstButton, layout, labelView,
          secondButton, imageView, captionView, contentLayout, spinner, titleView, radioOne,
          radioTwo, radioGroup, footerView);
    }
    // Because id is updated before each lookup, it holds the failing child's id at the break. If
    // radioTwo is missing, for instance, the message names radioTwo, and radioGroup and footerView
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
