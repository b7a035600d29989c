/*
 * Gives typed references to the views of a form layout whose root is a ScrollView. The layout
 * holds three ConstraintLayout sections, each with its own images, buttons and texts, plus a top
 * bar included as a nested binding. inflate builds the tree and hands its root to bind. bind
 * resolves each required child by id and, only when all are found, passes them by position to the
 * constructor. The first id it cannot find is named in the exception it throws.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollFormBinding implements ViewBinding {
  /**
   * The root handed to bind after the cast to ScrollView. getRoot returns it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton actionButton1;

  @NonNull
  public final MaterialButton actionButton2;

  @NonNull
  public final MaterialButton actionButton3;

  @NonNull
  public final ConstraintLayout authContent;

  @NonNull
  public final ConstraintLayout authContent1;

  @NonNull
  public final ConstraintLayout authContent2;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView iconImage1;

  @NonNull
  public final ImageView iconImage2;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView titleText1;

  @NonNull
  public final AppCompatTextView titleText2;

  @NonNull
  public final AppCompatTextView titleText3;

  /**
   * A nested binding made by ComposeHostBinding.bind from the included child under its id. Its own
   * fields reach that sub-layout's views.
   */
  @NonNull
  public final ComposeHostBinding topBar;

  /**
   * The parameter order is the lookup order in bind, not the field order. There are four
   * MaterialButtons, four AppCompatTextViews, three ConstraintLayouts and three ImageViews, so a
   * swap between same-typed arguments compiles and silently stores the wrong view. Change this
   * list and the call in bind together.
   */
  public ScrollFormBinding(@NonNull ScrollView rootView, @NonNull ImageView iconImage,
      @NonNull MaterialButton actionButton, @NonNull ConstraintLayout authContent,
      @NonNull ImageView iconImage1, @NonNull MaterialButton actionButton1,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView titleText1,
      @NonNull ConstraintLayout authContent1, @NonNull ImageView iconImage2,
      @NonNull AppCompatTextView titleText2, @NonNull ComposeHostBinding topBar,
      @NonNull MaterialButton actionButton2, @NonNull MaterialButton actionButton3,
      @NonNull ConstraintLayout authContent2, @NonNull AppCompatTextView titleText3) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.authContent = authContent;
    this.iconImage1 = iconImage1;
    this.actionButton1 = actionButton1;
    this.titleText = titleText;
    this.titleText1 = titleText1;
    this.authContent1 = authContent1;
    this.iconImage2 = iconImage2;
    this.titleText2 = titleText2;
    this.topBar = topBar;
    this.actionButton2 = actionButton2;
    this.actionButton3 = actionButton3;
    this.authContent2 = authContent2;
    this.titleText3 = titleText3;
  }

  /**
   * Returns the root typed as ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot false keeps the returned
    // view the root itself rather than the parent.
    View root = inflater.inflate(Layout.K, parent, false);
    // The root is added by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every failed lookup breaks to the throw after this labeled block, with id left at the id
    // that failed. For example, if the first four children exist but nothing has ResourceIds.R2,
    // id is R2 at the break, and the message names that resource.
    missingId: {
      id = ResourceIds.P0;
      // findChildViewById returns null when no view below the root has the id. A view of another
      // class under this id throws ClassCastException on assignment.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.H1;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.N2;
      ConstraintLayout authContent = ViewBindings.findChildViewById(rootView, id);
      if (authContent == null) {
        break missingId;
      }

      id = ResourceIds.P2;
      ImageView iconImage1 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage1 == null) {
        break missingId;
      }

      id = ResourceIds.R2;
      MaterialButton actionButton1 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton1 == null) {
        break missingId;
      }

      id = ResourceIds.S2;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.T2;
      AppCompatTextView titleText1 = ViewBindings.findChildViewById(rootView, id);
      if (titleText1 == null) {
        break missingId;
      }

      id = ResourceIds.X4;
      ConstraintLayout authContent1 = ViewBindings.findChildViewById(rootView, id);
      if (authContent1 == null) {
        break missingId;
      }

      id = ResourceIds.Y4;
      ImageView iconImage2 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage2 == null) {
        break missingId;
      }

      id = ResourceIds.i5;
      AppCompatTextView titleText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleText2 == null) {
        break missingId;
      }

      id = ResourceIds.q6;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Wrapped only after its null check, so ComposeHostBinding.bind is never handed null. The
      // field stores this binding, not the raw view.
      ComposeHostBinding topBarBinding = ComposeHostBinding.bind(topBar);

      id = ResourceIds.O7;
      MaterialButton actionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = ResourceIds.Q7;
      MaterialButton actionButton3 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton3 == null) {
        break missingId;
      }

      id = ResourceIds.S8;
      ConstraintLayout authContent2 = ViewBindings.findChildViewById(rootView, id);
      if (authContent2 == null) {
        break missingId;
      }

      id = ResourceIds.f9;
      AppCompatTextView titleText3 = ViewBindings.findChildViewById(rootView, id);
      if (titleText3 == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child has been found. A root of another
      // type throws ClassCastException here.
      return new ScrollFormBinding((ScrollView) rootView, iconImage, actionButton, authContent,
          iconImage1, actionButton1, titleText, titleText1, authContent1, iconImage2, titleText2,
          topBarBinding, actionButton2, actionButton3, authContent2, titleText3);
    }
    // Reached only through a break. getResourceName turns the failed id into its resource name,
    // and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing child is reported as a NullPointerException carrying that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
