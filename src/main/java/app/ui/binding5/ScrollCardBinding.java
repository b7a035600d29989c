package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

/**
 * Binding for a ScrollView-rooted layout with fifteen required children, including one included
 * layout held as a nested binding.
 */
public final class ScrollCardBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton btnView;

  @NonNull
  public final MaterialCardView cardSelectRack;

  @NonNull
  public final ImageTripleBinding cardheader;

  @NonNull
  public final ConstraintLayout childBookView;

  @NonNull
  public final ComposeView composeItem;

  @NonNull
  public final ComposeView composeItem1;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout contentLayout1;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView iconImage1;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView titleText1;

  @NonNull
  public final AppCompatTextView titleText2;

  @NonNull
  public final AppCompatTextView titleText3;

  /**
   * Parameters follow bind's lookup order. Repeated types such as ImageView, ComposeView and
   * AppCompatTextView make a misordered argument compile unnoticed.
   */
  public ScrollCardBinding(@NonNull ScrollView rootView, @NonNull ImageView iconImage,
      @NonNull ImageView iconImage1, @NonNull MaterialButton actionButton,
      @NonNull ImageTripleBinding cardheader, @NonNull MaterialCardView cardSelectRack,
      @NonNull ComposeView composeItem, @NonNull ComposeView composeItem1,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton btnView,
      @NonNull AppCompatTextView titleText, @NonNull LinearLayout contentLayout1,
      @NonNull ConstraintLayout childBookView, @NonNull AppCompatTextView titleText1,
      @NonNull AppCompatTextView titleText2, @NonNull AppCompatTextView titleText3) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.btnView = btnView;
    this.cardSelectRack = cardSelectRack;
    this.cardheader = cardheader;
    this.childBookView = childBookView;
    this.composeItem = composeItem;
    this.composeItem1 = composeItem1;
    this.contentLayout = contentLayout;
    this.contentLayout1 = contentLayout1;
    this.iconImage = iconImage;
    this.iconImage1 = iconImage1;
    this.titleText = titleText;
    this.titleText1 = titleText1;
    this.titleText2 = titleText2;
    this.titleText3 = titleText3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * A non-null parent is needed only when attachToParent is true, because addView is then called
   * on it.
   */
  @NonNull
  public static ScrollCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes this return the layout root, which bind then casts.
    View root = inflater.inflate(Layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView. The first missing child aborts binding with its resource name.
   */
  @NonNull
  public static ScrollCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ResourceIds.d0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.e0;
      ImageView iconImage1 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage1 == null) {
        break missingId;
      }

      id = ResourceIds.v0;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.A0;
      View cardheader = ViewBindings.findChildViewById(rootView, id);
      if (cardheader == null) {
        break missingId;
      }
      // cardheader is wrapped in its own binding right after its null check, and the field stores
      // that binding.
      ImageTripleBinding cardheaderBinding = ImageTripleBinding.bind(cardheader);

      id = ResourceIds.s0;
      MaterialCardView cardSelectRack = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectRack == null) {
        break missingId;
      }

      id = ResourceIds.D0;
      ComposeView composeItem = ViewBindings.findChildViewById(rootView, id);
      if (composeItem == null) {
        break missingId;
      }

      id = ResourceIds.M0;
      ComposeView composeItem1 = ViewBindings.findChildViewById(rootView, id);
      if (composeItem1 == null) {
        break missingId;
      }

      id = ResourceIds.V0;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.i3;
      MaterialButton btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = ResourceIds.k3;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.u3;
      LinearLayout contentLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout1 == null) {
        break missingId;
      }

      id = ResourceIds.h5;
      ConstraintLayout childBookView = ViewBindings.findChildViewById(rootView, id);
      if (childBookView == null) {
        break missingId;
      }

      id = ResourceIds.k5;
      AppCompatTextView titleText1 = ViewBindings.findChildViewById(rootView, id);
      if (titleText1 == null) {
        break missingId;
      }

      id = ResourceIds.l5;
      AppCompatTextView titleText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleText2 == null) {
        break missingId;
      }

      id = ResourceIds.m5;
      AppCompatTextView titleText3 = ViewBindings.findChildViewById(rootView, id);
      if (titleText3 == null) {
        break missingId;
      }

      // Argument positions must match the constructor; they do not follow the field declaration
      // order.
      return new ScrollCardBinding((ScrollView) rootView, iconImage, iconImage1, actionButton,
          cardheaderBinding, cardSelectRack, composeItem, composeItem1, contentLayout, btnView,
          titleText, contentLayout1, childBookView, titleText1, titleText2, titleText3);
    }
    // id still holds the failing lookup's id when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
