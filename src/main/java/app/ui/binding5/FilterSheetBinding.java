/*
 * Gives typed, final references to the views of the Layout.filterSheet tree, rooted at a
 * ScrollView. inflate creates the tree, attaches it to the parent only when asked, and hands the
 * new root to bind. bind resolves twenty-nine child ids one after another. One of them is an
 * included layout, which is wrapped in a ComposeHostBinding rather than stored as a view. If any
 * id is absent, bind throws a NullPointerException naming the first missing one, so a binding it
 * returns has every field set.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come from bind, from inflate through bind, or from direct constructor calls, and
 * direct calls skip the id checks.
 */
public final class FilterSheetBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; it is typed ScrollView because bind
   * casts the root to that class.
   */
  public final ScrollView rootView;

  /**
   * Typed as plain View, so whatever widget carries this id is accepted without a cast; the same
   * holds for closeBackground, footerDivider and sortDivider.
   */
  public final View checkboxBackground;

  public final TextView checkboxLabel;

  public final TextView checkboxHint;

  public final MaterialCheckBox checkBox;

  public final View closeBackground;

  public final ImageButton closeButton;

  public final TextView closeLabel;

  public final TextView infoText;

  public final ConstraintLayout detailLayout;

  public final TextView detailLabel;

  public final TextView detailText;

  public final TextView messageText;

  public final View footerDivider;

  public final ConstraintLayout optionsLayout;

  public final MaterialButton optionsButton;

  public final AppCompatTextView optionsText;

  public final TextView summaryText;

  /**
   * Holds the binding of the included layout found under ResourceIds.progressLayout, not the
   * included view itself.
   */
  public final ComposeHostBinding progressLayout;

  /**
   * Found in the sheet's own tree by a separate lookup, independent of the progressLayout binding.
   */
  public final SpinKitView progressSpinner;

  public final MaterialButton resetButton;

  public final MaterialRadioButton firstRadioButton;

  public final MaterialRadioButton secondRadioButton;

  public final RadioGroup radioGroup;

  public final ConstraintLayout sortLayout;

  public final View sortDivider;

  public final MaterialButton applyButton;

  public final MaterialButton cancelButton;

  public final TextView mainText;

  public final ImageView bannerImage;

  /**
   * Takes thirty positional parameters, several of them the same type. Swapping two TextView
   * arguments still compiles but binds the wrong views, so the argument order in bind's return
   * must follow this parameter order exactly.
   */
  public FilterSheetBinding(ScrollView rootView, View checkboxBackground, TextView checkboxLabel,
      TextView checkboxHint, MaterialCheckBox checkBox, View closeBackground,
      ImageButton closeButton, TextView closeLabel, TextView infoText,
      ConstraintLayout detailLayout, TextView detailLabel, TextView detailText,
      TextView messageText, View footerDivider, ConstraintLayout optionsLayout,
      MaterialButton optionsButton, AppCompatTextView optionsText, TextView summaryText,
      ComposeHostBinding progressLayout, SpinKitView progressSpinner, MaterialButton resetButton,
      MaterialRadioButton firstRadioButton, MaterialRadioButton secondRadioButton,
      RadioGroup radioGroup, ConstraintLayout sortLayout, View sortDivider,
      MaterialButton applyButton, MaterialButton cancelButton, TextView mainText,
      ImageView bannerImage) {
    this.rootView = rootView;
    this.checkboxBackground = checkboxBackground;
    this.checkboxLabel = checkboxLabel;
    this.checkboxHint = checkboxHint;
    this.checkBox = checkBox;
    this.closeBackground = closeBackground;
    this.closeButton = closeButton;
    this.closeLabel = closeLabel;
    this.infoText = infoText;
    this.detailLayout = detailLayout;
    this.detailLabel = detailLabel;
    this.detailText = detailText;
    this.messageText = messageText;
    this.footerDivider = footerDivider;
    this.optionsLayout = optionsLayout;
    this.optionsButton = optionsButton;
    this.optionsText = optionsText;
    this.summaryText = summaryText;
    this.progressLayout = progressLayout;
    this.progressSpinner = progressSpinner;
    this.resetButton = resetButton;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.radioGroup = radioGroup;
    this.sortLayout = sortLayout;
    this.sortDivider = sortDivider;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.mainText = mainText;
    this.bannerImage = bannerImage;
  }

  /**
   * Returns the same ScrollView passed to the constructor, narrowing ViewBinding's View return
   * type.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Every lookup goes through ViewBindings.findChildViewById, which searches beneath rootView and
   * never matches rootView itself. The casts to field types mean an id on a view of the wrong
   * class throws ClassCastException, not the missing-view error.
   */
  public static FilterSheetBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each step assigns id before its lookup, so a break carries the failing id to the throw
        // below. For example, if checkboxBackground and checkboxLabel exist but checkboxHint does
        // not, the third break fires and the message names ResourceIds.checkboxHint.
        missingId: {
            id = ResourceIds.checkboxBackground;
            View checkboxBackground = ViewBindings.findChildViewById(rootView, id);
            if (checkboxBackground == null) {
                break missingId;
            }

            id = ResourceIds.checkboxLabel;
            TextView checkboxLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkboxLabel == null) {
                break missingId;
            }

            id = ResourceIds.checkboxHint;
            TextView checkboxHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkboxHint == null) {
                break missingId;
            }

            id = ResourceIds.checkBox;
            MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ResourceIds.closeBackground;
            View closeBackground = ViewBindings.findChildViewById(rootView, id);
            if (closeBackground == null) {
                break missingId;
            }

            id = ResourceIds.closeButton;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIds.closeLabel;
            TextView closeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (closeLabel == null) {
                break missingId;
            }

            id = ResourceIds.infoText;
            TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = ResourceIds.detailLayout;
            ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = ResourceIds.detailLabel;
            TextView detailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailLabel == null) {
                break missingId;
            }

            id = ResourceIds.detailText;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ResourceIds.footerDivider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = ResourceIds.optionsLayout;
            ConstraintLayout optionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = ResourceIds.optionsButton;
            MaterialButton optionsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (optionsButton == null) {
                break missingId;
            }

            id = ResourceIds.optionsText;
            // AppCompatTextView is narrower than TextView, so a plain TextView carrying this id
            // makes the cast fail.
            AppCompatTextView optionsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (optionsText == null) {
                break missingId;
            }

            id = ResourceIds.summaryText;
            TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = ResourceIds.progressLayout;
            // The included root is first checked for presence like any other view and only then
            // handed to ComposeHostBinding.bind. Whatever that bind throws leaves this method
            // unchanged, without the missing-view message built below.
            View progressInclude = ViewBindings.findChildViewById(rootView, id);
            if (progressInclude == null) {
                break missingId;
            }
            // This runs before progressSpinner is looked up, so when the include exists but a
            // later id is missing, the include has already been bound by the time the exception is
            // thrown.
            ComposeHostBinding progressLayout = ComposeHostBinding.bind(progressInclude);

            id = ResourceIds.progressSpinner;
            SpinKitView progressSpinner = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }

            id = ResourceIds.resetButton;
            MaterialButton resetButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = ResourceIds.firstRadioButton;
            // The radio buttons and radioGroup are each searched for in the whole tree, so nothing
            // here checks that the buttons are children of the group.
            MaterialRadioButton firstRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (firstRadioButton == null) {
                break missingId;
            }

            id = ResourceIds.secondRadioButton;
            MaterialRadioButton secondRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (secondRadioButton == null) {
                break missingId;
            }

            id = ResourceIds.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = ResourceIds.sortLayout;
            ConstraintLayout sortLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (sortLayout == null) {
                break missingId;
            }

            id = ResourceIds.sortDivider;
            View sortDivider = ViewBindings.findChildViewById(rootView, id);
            if (sortDivider == null) {
                break missingId;
            }

            id = ResourceIds.applyButton;
            MaterialButton applyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = ResourceIds.cancelButton;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ResourceIds.mainText;
            TextView mainText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            id = ResourceIds.bannerImage;
            ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            // rootView is cast to ScrollView only here, after all twenty-nine lookups, so a root
            // of another type fails with ClassCastException at this point.
            return new FilterSheetBinding((ScrollView) rootView, checkboxBackground, checkboxLabel,
                checkboxHint, checkBox, closeBackground, closeButton, closeLabel, infoText,
                detailLayout, detailLabel, detailText, messageText, footerDivider, optionsLayout,
                optionsButton, optionsText, summaryText, progressLayout, progressSpinner,
                resetButton, firstRadioButton, secondRadioButton, radioGroup, sortLayout,
                sortDivider, applyButton, cancelButton, mainText, bannerImage);
        }
        // getResourceName converts the saved id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static FilterSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the sheet's own root rather than parent, and bind needs
    // that root as its starting view; parent still provides layout parameters for it.
    View root = inflater.inflate(Layout.filterSheet, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }
}
