/*
 * Gives typed access to the twelve child views of the scrollContent layout, whose root must be a
 * ScrollView. inflate creates the view tree and sends it to bind; bind looks each child up by id
 * in field order and, at the first absence, throws a NullPointerException that names that id. The
 * resulting object only holds references and keeps no other state.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollContentBinding2 implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as a plain View, so the divider id may belong to any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final AppCompatTextView hint;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final SpinKitView loader;

  /**
   * A ConstraintLayout Group, which applies visibility to the views it references; it is looked up
   * by loadingGroup.
   */
  @NonNull
  public final Group loading;

  @NonNull
  public final AppCompatTextView message;

  /**
   * A second MaterialButton, read from negativeButton, while button comes from primaryButton.
   */
  @NonNull
  public final MaterialButton negative;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Parameters follow field order; swapping two of the same type, such as the two buttons or the
   * text views, would still compile and bind the wrong view to a field.
   */
  public ScrollContentBinding2(@NonNull ScrollView rootView, @NonNull MaterialButton button,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull AppCompatTextView header,
      @NonNull AppCompatTextView hint, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView image, @NonNull SpinKitView loader, @NonNull Group loading,
      @NonNull AppCompatTextView message, @NonNull MaterialButton negative,
      @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.divider = divider;
    this.header = header;
    this.hint = hint;
    this.icon = icon;
    this.image = image;
    this.loader = loader;
    this.loading = loading;
    this.message = message;
    this.negative = negative;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root to parent afterwards, rather than through inflate, keeps root the ScrollView
    // that bind expects.
    View root = inflater.inflate(Layout.scrollContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding2 bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the throw while
    // id still holds the id that failed.
    missingId: {
      id = ResourceIds.primaryButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // findChildViewById returns the view as the variable's type; since that type is View, any
      // class of view under divider passes this check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.hint;
      AppCompatTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.loader;
      SpinKitView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = ResourceIds.loadingGroup;
      Group loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ResourceIds.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ResourceIds.negativeButton;
      MaterialButton negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ScrollView fails with ClassCastException
      // only after all twelve children are found.
      return new ScrollContentBinding2((ScrollView) rootView, button, container, divider, header,
          hint, icon, image, loader, loading, message, negative, subtitle);
    }
    // E.g. if only message is absent, the first nine lookups succeed and the exception names the
    // message resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
