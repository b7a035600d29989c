/*
 * Binds a layout whose root is itself a TextView, exposing that one view as both root and
 * textView. inflate builds it from Layouts.textView and bind only casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import res.Layouts;

public final class TextViewBinding implements androidx.viewbinding.ViewBinding {
  public final TextView root;

  public final TextView textView;

  public TextViewBinding(TextView root, TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  public TextView getRoot() {
    return root;
  }

  public static TextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.textView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextViewBinding bind(View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected here with its
    // own message instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;
    // The same TextView fills both fields; a non-TextView root throws ClassCastException.
    return new TextViewBinding(textView, textView);
  }
}
