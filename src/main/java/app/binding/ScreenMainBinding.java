/*
 * Binds the main screen: a ConstraintLayout root with an optional guideline, an included header
 * and three rows, each a LinearLayout paired with an icon. bind resolves the header through
 * LineIconBinding and then checks the rows and icons alternately, first through third. All of
 * these except the guideline must exist for a binding to be returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import res.Ids;
import res.Layouts;

public final class ScreenMainBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  /**
   * Null when the layout omits the guideline, since its lookup is never checked.
   */
  public final Guideline guideline;

  public final LineIconBinding header;

  public final LinearLayout first;

  public final AppCompatImageView firstIcon;

  public final LinearLayout second;

  public final AppCompatImageView secondIcon;

  public final LinearLayout third;

  public final AppCompatImageView thirdIcon;

  public ScreenMainBinding(ConstraintLayout root, ConstraintLayout contentLayout,
      Guideline guideline, LineIconBinding header, LinearLayout first,
      AppCompatImageView firstIcon, LinearLayout second, AppCompatImageView secondIcon,
      LinearLayout third, AppCompatImageView thirdIcon) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.header = header;
    this.first = first;
    this.firstIcon = firstIcon;
    this.second = second;
    this.secondIcon = secondIcon;
    this.third = third;
    this.thirdIcon = thirdIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ScreenMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.screenMain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenMainBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view; the guideline is optional.
    int id;
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Looked up by Ids.guideline without touching id, so an absent guideline cannot be what the
      // exception reports.
      Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, Ids.guideline);

      id = Ids.header;
      View header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's own children are verified inside LineIconBinding.bind; a failure there throws
      // before any row is examined.
      LineIconBinding headerBinding = LineIconBinding.bind(header);

      // Rows and icons are checked in the order row, icon, row, icon, so a layout missing both the
      // second row and the first icon reports Ids.firstIcon.
      id = Ids.first;
      LinearLayout first = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = Ids.firstIcon;
      AppCompatImageView firstIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = Ids.second;
      LinearLayout second = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = Ids.secondIcon;
      AppCompatImageView secondIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = Ids.third;
      LinearLayout third = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = Ids.thirdIcon;
      AppCompatImageView thirdIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // contentLayout and root are the same ConstraintLayout, both taken from rootView.
      return new ScreenMainBinding((ConstraintLayout) rootView, contentLayout, guideline,
          headerBinding, first, firstIcon, second, secondIcon, third, thirdIcon);
    }
    // The resource name is resolved through the root view's Resources, so the message shows the
    // id's name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
