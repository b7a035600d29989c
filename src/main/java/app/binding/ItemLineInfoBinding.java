/*
 * Binds a line information row: a LinearLayout root holding an icon FrameLayout, a LineInfoLayout
 * and two TextViews. inflate builds it from Layouts.itemLineInfo and calls bind, which resolves
 * the children in order and also exposes the root itself as infoContainer. The first absent child
 * ends the lookup chain and turns into an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.is.android.components.layouts.LineInfoLayout;

import res.Ids;
import res.Layouts;

public final class ItemLineInfoBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout root;

  public final FrameLayout iconContainer;

  public final LinearLayout infoContainer;

  public final LineInfoLayout lineInfo;

  public final TextView primaryText;

  public final TextView secondaryText;

  public ItemLineInfoBinding(LinearLayout root, FrameLayout iconContainer,
      LinearLayout infoContainer, LineInfoLayout lineInfo, TextView primaryText,
      TextView secondaryText) {
    this.root = root;
    this.iconContainer = iconContainer;
    this.infoContainer = infoContainer;
    this.lineInfo = lineInfo;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ItemLineInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.itemLineInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLineInfoBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = Ids.iconContainer;
      FrameLayout iconContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // infoContainer is taken from rootView without a lookup, so it never breaks the chain; it
      // always equals root, and only a non-LinearLayout root can fail here, with
      // ClassCastException.
      LinearLayout infoContainer = (LinearLayout) rootView;

      id = Ids.lineInfo;
      // The found view is cast to LineInfoLayout, so a view with this id but of another type
      // throws ClassCastException instead of reaching the missing-id path.
      LineInfoLayout lineInfo = (LineInfoLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineInfo == null) {
        break missingId;
      }

      id = Ids.primaryText;
      TextView primaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = Ids.secondaryText;
      TextView secondaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ItemLineInfoBinding((LinearLayout) rootView, iconContainer, infoContainer,
          lineInfo, primaryText, secondaryText);
    }
    // id holds whichever of the four looked-up ids came back null first, for example
    // Ids.primaryText when the info layout exists but the primary text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
