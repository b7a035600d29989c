/*
 * Binds a form layout whose ConstraintLayout root holds four text-input layouts, each paired with
 * an edit text, plus two plain text labels. `inflate` creates the tree from
 * LayoutIds.textInputForm and passes the root to `bind`. `bind` checks ten children in a fixed
 * order: the first two layout/input pairs, the two labels, then the third and fourth pairs. The
 * binding is built only once every child is present, and the root is cast last. Any absent child
 * raises an exception naming its id, so callers never receive a partial binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.maas.booking.LayoutIds;
import app.maas.booking.ViewIds;

public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final TextInputEditText fourthInput;

  /**
   * Parameter order matches field order, with the labels between the second and third input pairs,
   * so positional arguments must keep that order.
   */
  public TextInputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputEditText firstInput,
      @NonNull TextInputLayout secondInputLayout, @NonNull TextInputEditText secondInput,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextInputLayout thirdInputLayout, @NonNull TextInputEditText thirdInput,
      @NonNull TextInputLayout fourthInputLayout, @NonNull TextInputEditText fourthInput) {
    this.rootView = rootView;
    this.firstInputLayout = firstInputLayout;
    this.firstInput = firstInput;
    this.secondInputLayout = secondInputLayout;
    this.secondInput = secondInput;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdInputLayout = thirdInputLayout;
    this.thirdInput = thirdInput;
    this.fourthInputLayout = fourthInputLayout;
    this.fourthInput = fourthInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View view) {
    // Tracks the id of the lookup in progress, so when a null result leaves the nested checks this
    // still names the missing view. For example, if the first four children and the first label
    // exist but the second label does not, id equals ViewIds.formSecondLabel at the throw.
    int id;
    id = ViewIds.firstInputLayout;
    TextInputLayout mTIL = ViewBindings.findChildViewById(view, id);
    if (mTIL != null) {
      id = ViewIds.firstInput;
      TextInputEditText mTIET = ViewBindings.findChildViewById(view, id);
      if (mTIET != null) {
        id = ViewIds.secondInputLayout;
        TextInputLayout rPTIL = ViewBindings.findChildViewById(view, id);
        if (rPTIL != null) {
          id = ViewIds.secondInput;
          TextInputEditText lPTIET = ViewBindings.findChildViewById(view, id);
          if (lPTIET != null) {
            // The labels are looked up as TextView, so the views with these ids must be a TextView
            // or a subclass, or the assignment throws ClassCastException.
            id = ViewIds.formFirstLabel;
            TextView tIFT = ViewBindings.findChildViewById(view, id);
            if (tIFT != null) {
              id = ViewIds.formSecondLabel;
              TextView sTT = ViewBindings.findChildViewById(view, id);
              if (sTT != null) {
                id = ViewIds.thirdInputLayout;
                TextInputLayout pTIL = ViewBindings.findChildViewById(view, id);
                if (pTIL != null) {
                  id = ViewIds.thirdInput;
                  TextInputEditText pTIET = ViewBindings.findChildViewById(view, id);
                  if (pTIET != null) {
                    id = ViewIds.fourthInputLayout;
                    TextInputLayout cPTIL = ViewBindings.findChildViewById(view, id);
                    if (cPTIL != null) {
                      id = ViewIds.fourthInput;
                      TextInputEditText cPTIET = ViewBindings.findChildViewById(view, id);
                      if (cPTIET != null) {
                        // The cast to ConstraintLayout comes after all ten lookups succeed, so
                        // missing children are always reported before a wrong root type.
                        return new TextInputFormBinding((ConstraintLayout) view, mTIL, mTIET, rPTIL,
                            lPTIET, tIFT, sTT, pTIL, pTIET, cPTIL, cPTIET);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.textInputForm, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
