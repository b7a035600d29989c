/*
 * Binds a label item: a LinearLayout root with a single TextView. inflate builds it from
 * Layouts.itemLabel and bind resolves the text by id, exposing the root a second time as
 * contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.Ids;
import res.Layouts;

public final class ItemLabelBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout root;

  public final LinearLayout contentLayout;

  public final TextView labelText;

  public ItemLabelBinding(LinearLayout root, LinearLayout contentLayout, TextView labelText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ItemLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.itemLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLabelBinding bind(View rootView) {
    // contentLayout is the root itself rather than a looked-up child, so root and contentLayout
    // always refer to the same object.
    LinearLayout contentLayout = (LinearLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = Ids.labelText;
      TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ItemLabelBinding((LinearLayout) rootView, contentLayout, labelText);
    }
    // Only the label lookup can fail, so this message always names Ids.labelText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
