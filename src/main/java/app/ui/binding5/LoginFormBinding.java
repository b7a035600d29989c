/*
 * Holds typed references to the views of the login_form layout, whose root must be a
 * NestedScrollView. inflate builds the tree and calls bind, which finds each required child by id
 * in a fixed order and builds the binding only when all are present. The menuRow and summaryPanel
 * children are wrapped in their own bindings, and the scrollView field is the root itself rather
 * than a looked-up child. A missing child ends the lookup with a NullPointerException naming its
 * resource id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.R;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final MaterialCardView main;

  /**
   * Holds the result of RecyclerButtonBinding.bind for the child with id menuRow, not the raw
   * view.
   */
  @NonNull
  public final RecyclerButtonBinding menuRow;

  @NonNull
  public final View radical;

  @NonNull
  public final Guideline scaleTrack;

  @NonNull
  public final Guideline setpointThumb;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextInputLayout textInputLay;

  /**
   * Holds the result of InputFormBinding.bind for the summaryPanel child.
   */
  @NonNull
  public final InputFormBinding summaryPanel;

  /**
   * Refers to the same object as rootView, since bind fills both from one cast.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView mainTitleTxt;

  @NonNull
  public final AppCompatTextView titleName;

  /**
   * Stores the views as passed, with no lookup or checking, so every argument must already be the
   * matching view.
   */
  public LoginFormBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton loginBtn,
      @NonNull MaterialCardView main, @NonNull RecyclerButtonBinding menuRow, @NonNull View radical,
      @NonNull Guideline scaleTrack, @NonNull Guideline setpointThumb,
      @NonNull ConstraintLayout contentContainer, @NonNull TextInputEditText textInput,
      @NonNull TextInputLayout textInputLay, @NonNull InputFormBinding summaryPanel,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView mainTitleTxt,
      @NonNull AppCompatTextView titleName) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.main = main;
    this.menuRow = menuRow;
    this.radical = radical;
    this.scaleTrack = scaleTrack;
    this.setpointThumb = setpointThumb;
    this.contentContainer = contentContainer;
    this.textInput = textInput;
    this.textInputLay = textInputLay;
    this.summaryPanel = summaryPanel;
    this.scrollView = scrollView;
    this.mainTitleTxt = mainTitleTxt;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, and parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break from this block leaves it holding the id of the
    // view that was not found.
    missingId: {
      id = R.id.loginBtn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.main;
      MaterialCardView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.menuRow;
      View menuRowView = ViewBindings.findChildViewById(rootView, id);
      if (menuRowView == null) {
        break missingId;
      }
      // The nested binding is built only after the null check passes, so a missing menuRow is
      // reported by id rather than failing inside RecyclerButtonBinding.bind.
      RecyclerButtonBinding menuRow = RecyclerButtonBinding.bind(menuRowView);

      id = R.id.radical;
      View radical = ViewBindings.findChildViewById(rootView, id);
      if (radical == null) {
        break missingId;
      }

      id = R.id.scaleTrack;
      Guideline scaleTrack = ViewBindings.findChildViewById(rootView, id);
      if (scaleTrack == null) {
        break missingId;
      }

      id = R.id.setpointThumb;
      Guideline setpointThumb = ViewBindings.findChildViewById(rootView, id);
      if (setpointThumb == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.textInput;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.textInputLay;
      TextInputLayout textInputLay = ViewBindings.findChildViewById(rootView, id);
      if (textInputLay == null) {
        break missingId;
      }

      id = R.id.summaryPanel;
      View summaryPanelView = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanelView == null) {
        break missingId;
      }
      InputFormBinding summaryPanel = InputFormBinding.bind(summaryPanelView);

      // No lookup is done for scrollView; the root is cast directly, so a root of another type
      // fails here with a ClassCastException before mainTitleTxt and titleName are checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.mainTitleTxt;
      AppCompatTextView mainTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTxt == null) {
        break missingId;
      }

      id = R.id.titleName;
      AppCompatTextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView and scrollView are passed the same
      // NestedScrollView.
      return new LoginFormBinding((NestedScrollView) rootView, loginBtn, main, menuRow, radical,
          scaleTrack, setpointThumb, contentContainer, textInput, textInputLay, summaryPanel,
          scrollView, mainTitleTxt, titleName);
    }
    // getResourceName turns the first missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
