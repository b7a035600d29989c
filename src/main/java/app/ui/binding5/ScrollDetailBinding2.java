/*
 * Binds the scrollDetail layout, a ScrollView root with sixteen required children, one of them an
 * included layout bound through RootViewBinding. bind walks the ids in a fixed order, returns the
 * binding once all are found and otherwise throws naming the first id absent; inflate only creates
 * the tree and defers to bind. Several fields are filled from ids with other names, so the id each
 * field reads is noted below.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollDetailBinding2 implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatImageView action;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final AppCompatImageView detail;

  /**
   * Read from the icon id, not a header id.
   */
  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final AppCompatImageView leadingIcon;

  /**
   * Read from bodyText; message1 comes from footerText.
   */
  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView negative;

  @NonNull
  public final TextView subtitle;

  /**
   * A MaterialCardView read from the card id.
   */
  @NonNull
  public final MaterialCardView content1;

  /**
   * Set from the constructor parameter named loader, looked up by the progress id.
   */
  @NonNull
  public final SpinKitView progress;

  /**
   * Binding for the included rootInclude view, not the ScrollView returned by getRoot.
   */
  @NonNull
  public final RootViewBinding root;

  @NonNull
  public final TextView message1;

  /**
   * Arguments must match the parameter order exactly; many share a type, such as the six
   * AppCompatImageView slots, so a swap compiles and binds the wrong view.
   */
  public ScrollDetailBinding2(@NonNull ScrollView rootView, @NonNull AppCompatImageView action,
      @NonNull MaterialButton button, @NonNull AppCompatTextView content,
      @NonNull AppCompatImageView cover, @NonNull AppCompatImageView detail,
      @NonNull AppCompatImageView header, @NonNull AppCompatImageView leadingIcon,
      @NonNull AppCompatTextView message, @NonNull LinearLayout heading,
      @NonNull ConstraintLayout layout, @NonNull AppCompatImageView negative,
      @NonNull TextView subtitle, @NonNull MaterialCardView content1,
      @NonNull SpinKitView loader, @NonNull RootViewBinding root, @NonNull TextView message1) {
    this.rootView = rootView;
    this.action = action;
    this.button = button;
    this.content = content;
    this.cover = cover;
    this.detail = detail;
    this.header = header;
    this.leadingIcon = leadingIcon;
    this.message = message;
    this.heading = heading;
    this.layout = layout;
    this.negative = negative;
    this.subtitle = subtitle;
    this.content1 = content1;
    this.progress = loader;
    this.root = root;
    this.message1 = message1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent afterwards, so root stays the inflated
    // ScrollView; with a parent given, its layout params still apply.
    View root = inflater.inflate(Layout.scrollDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding2 bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the throw after the block reports it; e.g. with contentText
    // absent, action and actionButton succeed and the exception names contentText.
    missingId: {
      id = ResourceIds.action;
      AppCompatImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.contentText;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.cover;
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.detailImage;
      AppCompatImageView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.leadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ResourceIds.bodyText;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ResourceIds.heading;
      LinearLayout heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.negativeIcon;
      AppCompatImageView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.card;
      MaterialCardView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      // The SpinKitView from progress is held in a local named loader and passed in the loader
      // slot.
      id = ResourceIds.progress;
      SpinKitView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = ResourceIds.rootInclude;
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      // The include is bound before footerText is checked, so a failure inside
      // RootViewBinding.bind is raised by that binding, ahead of this method's own check on
      // footerText.
      RootViewBinding rootBinding = RootViewBinding.bind(root);

      id = ResourceIds.footerText;
      TextView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      // Only here is rootView cast; a root other than ScrollView throws ClassCastException after
      // all sixteen lookups have run.
      return new ScrollDetailBinding2((ScrollView) rootView, action, button, content, cover, detail, header, leadingIcon, message, heading, layout, negative, subtitle, content1, loader, rootBinding, message1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name of the id that failed, which the
    // message appends.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
