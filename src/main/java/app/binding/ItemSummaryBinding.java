/*
 * Binds a summary row made of a LinearLayout root with a label and a value TextView. inflate
 * builds it from Layouts.itemSummary and bind resolves the label and then the value by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.Ids;
import res.Layouts;

public final class ItemSummaryBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout root;

  public final TextView labelText;

  public final TextView valueText;

  public ItemSummaryBinding(LinearLayout root, TextView labelText, TextView valueText) {
    this.root = root;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ItemSummaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.itemSummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSummaryBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The label is looked up under Ids.summaryLabelText, not Ids.labelText, so a layout that
      // reuses the label item's id will not match here.
      id = Ids.summaryLabelText;
      TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = Ids.valueText;
      TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ItemSummaryBinding((LinearLayout) rootView, labelText, valueText);
    }
    // A missing label stops the chain before the value lookup, so at most one missing id is
    // reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
