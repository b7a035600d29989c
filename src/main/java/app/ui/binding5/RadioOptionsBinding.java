/*
 * Wraps an already inflated radio-options view tree in final, typed fields. The class offers bind
 * but no inflate, so callers must supply a root whose layout holds every listed id. Two children,
 * optionPanel and optionBlock, are bound again through RecyclerButtonBinding and InputFormBinding,
 * giving nested bindings for their subtrees. bind checks ids in declaration order and throws on
 * the first miss. The root must be a ConstraintLayout.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.ResourceIds;

public final class RadioOptionsBinding implements ViewBinding {
  /**
   * The view that this binding class wraps.
   */
  public final ConstraintLayout rootLayout;

  public final MaterialButton buttonAction;

  /**
   * Nested binding built from the child view with id optionPanel, not a plain view.
   */
  public final RecyclerButtonBinding optionPanel;

  public final AppCompatTextView titleText;

  /**
   * A ConstraintLayout Guideline: an invisible helper that other views are positioned against.
   */
  public final Guideline startGuide;

  public final Guideline endGuide;

  /**
   * Nested binding made by InputFormBinding.bind from the child with id optionBlock.
   */
  public final InputFormBinding optionBlock;

  public final AppCompatRadioButton radioFirst;

  public final RadioGroup radioGroup;

  public final AppCompatTextView descriptionText;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references in the
   * layout.
   */
  public final Group groupView;

  public final AppCompatRadioButton radioSecond;

  public RadioOptionsBinding(ConstraintLayout rootLayout, MaterialButton buttonAction,
      RecyclerButtonBinding optionPanel, AppCompatTextView titleText, Guideline startGuide,
      Guideline endGuide, InputFormBinding optionBlock, AppCompatRadioButton radioFirst,
      RadioGroup radioGroup, AppCompatTextView descriptionText, Group groupView,
      AppCompatRadioButton radioSecond) {
    this.rootLayout = rootLayout;
    this.buttonAction = buttonAction;
    this.optionPanel = optionPanel;
    this.titleText = titleText;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.optionBlock = optionBlock;
    this.radioFirst = radioFirst;
    this.radioGroup = radioGroup;
    this.descriptionText = descriptionText;
    this.groupView = groupView;
    this.radioSecond = radioSecond;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The only entry point. The caller must already own the inflated root, for example one found
   * inside a larger layout.
   */
  public static RadioOptionsBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.radioOptionsAction;
      MaterialButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = ResourceIds.optionPanel;
      // Looked up as a plain View because only its presence is checked here. Typing its children
      // is left to the nested bind call.
      View optionPanelView = ViewBindings.findChildViewById(rootView, id);
      if (optionPanelView == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. Anything it does with the subtree happens
      // even if a lookup further down then fails.
      RecyclerButtonBinding optionPanel = RecyclerButtonBinding.bind(optionPanelView);

      id = ResourceIds.radioOptionsTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.startGuide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = ResourceIds.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = ResourceIds.optionBlock;
      View optionBlockView = ViewBindings.findChildViewById(rootView, id);
      if (optionBlockView == null) {
        break missingId;
      }
      // Same pattern as optionPanel: the outer null check covers only the child root, and its own
      // contents are handled by InputFormBinding.bind.
      InputFormBinding optionBlock = InputFormBinding.bind(optionBlockView);

      id = ResourceIds.radioFirst;
      AppCompatRadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = ResourceIds.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.radioOptionsDescription;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.radioOptionsGroup;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = ResourceIds.radioSecond;
      AppCompatRadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      // Several parameters share a type: two Guidelines, two AppCompatRadioButtons and two
      // AppCompatTextViews. A swapped argument still compiles, so the order must match the
      // constructor exactly.
      return new RadioOptionsBinding((ConstraintLayout) rootView, buttonAction, optionPanel,
          titleText, startGuide, endGuide, optionBlock, radioFirst, radioGroup, descriptionText,
          groupView, radioSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
