/*
 * Binds the search screen: a NestedScrollView root holding a query field and its layout, an
 * included header, a filter container, a result list, an apply button and a name field with its
 * layout. inflate builds it from Layouts.screenSearch and bind resolves every child by id in a
 * fixed order. The included header goes through LineIconBinding, so its inner views are checked
 * during the same call. The scroll view is also exposed as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Ids;
import res.Layouts;

public final class ScreenSearchBinding implements androidx.viewbinding.ViewBinding {
  public final NestedScrollView root;

  /**
   * Always the same object as root; bind assigns both from rootView.
   */
  public final NestedScrollView contentLayout;

  public final TextInputEditText queryText;

  public final TextInputLayout queryLayout;

  public final LineIconBinding header;

  public final LinearLayout filterContainer;

  public final RecyclerView resultList;

  public final MaterialButton applyButton;

  public final TextInputEditText nameText;

  public final TextInputLayout nameLayout;

  public ScreenSearchBinding(NestedScrollView root, NestedScrollView contentLayout,
      TextInputEditText queryText, TextInputLayout queryLayout, LineIconBinding header,
      LinearLayout filterContainer, RecyclerView resultList, MaterialButton applyButton,
      TextInputEditText nameText, TextInputLayout nameLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.queryText = queryText;
    this.queryLayout = queryLayout;
    this.header = header;
    this.filterContainer = filterContainer;
    this.resultList = resultList;
    this.applyButton = applyButton;
    this.nameText = nameText;
    this.nameLayout = nameLayout;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }

  public static ScreenSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.screenSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenSearchBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a NestedScrollView throws
      // ClassCastException even when every child exists.
      NestedScrollView contentLayout = (NestedScrollView) rootView;

      // Each text field is looked up before its TextInputLayout, so if both are missing the edit
      // text's id is the one reported.
      id = Ids.queryText;
      TextInputEditText queryText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (queryText == null) {
        break missingId;
      }

      id = Ids.queryLayout;
      TextInputLayout queryLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (queryLayout == null) {
        break missingId;
      }

      id = Ids.header;
      View header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // A header that exists but lacks a child throws from LineIconBinding.bind, skipping the
      // filter, list, button and name lookups that follow.
      LineIconBinding headerBinding = LineIconBinding.bind(header);

      id = Ids.filterContainer;
      LinearLayout filterContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = Ids.resultList;
      RecyclerView resultList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = Ids.applyButton;
      MaterialButton applyButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = Ids.nameText;
      TextInputEditText nameText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = Ids.nameLayout;
      TextInputLayout nameLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // A binding is returned only after all seven lookups by id succeed; the header contributes
      // its nested binding instead of the raw view.
      return new ScreenSearchBinding((NestedScrollView) rootView, contentLayout, queryText,
          queryLayout, headerBinding, filterContainer, resultList, applyButton, nameText,
          nameLayout);
    }
    // id names the first failed lookup in order: query text, query layout, header, filters, list,
    // button, name text, name layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
