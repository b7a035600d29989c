/*
 * Binds the scroll_content layout, whose root is a ScrollView, to typed final fields. These cover
 * its images, buttons, texts, a SpinKit progress view, a ConstraintLayout Group and two nested
 * bindings. inflate builds the layout from Layout.scroll_content and passes the root to bind. bind
 * fetches twenty-seven children by id in a fixed order; the search stops at the first missing id,
 * which is turned into a resource name and thrown in a NullPointerException. On success the
 * constructor stores everything once, so the instance is a fixed map from the layout's ids to its
 * views.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollContentBinding3 implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final MaterialButton badgeImage;

  @NonNull
  public final MaterialButton bodyLayout;

  /**
   * Typed only as View, as are the next four fields, so the lookup checks that the id exists but
   * not the widget class; callers must cast to use subtype methods.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View captionText;

  @NonNull
  public final View closeImage;

  @NonNull
  public final View contentGroup;

  @NonNull
  public final View customLayout;

  @NonNull
  public final ImageView detailText;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references rather than
   * drawing content itself.
   */
  @NonNull
  public final Group divider;

  @NonNull
  public final ImageView dividerOne;

  @NonNull
  public final ImageView dividerTwo;

  @NonNull
  public final ImageView dynamicScroll;

  @NonNull
  public final MaterialButton headerLayout;

  @NonNull
  public final ConstraintLayout imageView;

  @NonNull
  public final AppCompatTextView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * Nested bindings built from the views at image_view4 and image_view5; their inner views are
   * reached through these objects.
   */
  @NonNull
  public final ComposeHostBinding imageView4;

  @NonNull
  public final TextPairImageBinding imageView5;

  /**
   * Progress indicator view from the SpinKit library, found at image_view_extra.
   */
  @NonNull
  public final SpinKitView imageViewExtra;

  @NonNull
  public final ConstraintLayout label;

  /**
   * Found under title_text and typed as a plain TextView, so a view at that id of any TextView
   * subclass passes the cast.
   */
  @NonNull
  public final TextView overlayView;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView textView;

  @NonNull
  public final TextView viewTwo;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView footerImage;

  public ScrollContentBinding3(@NonNull ScrollView rootView, @NonNull ImageView actionButton,
      @NonNull MaterialButton badgeImage, @NonNull MaterialButton bodyLayout,
      @NonNull View bottomDivider, @NonNull View captionText,
      @NonNull View closeImage, @NonNull View contentGroup,
      @NonNull View customLayout, @NonNull ImageView detailText,
      @NonNull Group divider, @NonNull ImageView dividerOne, @NonNull ImageView dividerTwo,
      @NonNull ImageView dynamicScroll, @NonNull MaterialButton headerLayout,
      @NonNull ConstraintLayout imageView, @NonNull AppCompatTextView imageView2,
      @NonNull ImageView imageView3, @NonNull ComposeHostBinding imageView4,
      @NonNull TextPairImageBinding imageView5,
      @NonNull SpinKitView imageViewExtra, @NonNull ConstraintLayout label,
      @NonNull TextView overlayView, @NonNull TextView status, @NonNull ImageView textView,
      @NonNull TextView viewTwo, @NonNull TextView footerText, @NonNull ImageView footerImage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.badgeImage = badgeImage;
    this.bodyLayout = bodyLayout;
    this.bottomDivider = bottomDivider;
    this.captionText = captionText;
    this.closeImage = closeImage;
    this.contentGroup = contentGroup;
    this.customLayout = customLayout;
    this.detailText = detailText;
    this.divider = divider;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dynamicScroll = dynamicScroll;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageViewExtra = imageViewExtra;
    this.label = label;
    this.overlayView = overlayView;
    this.status = status;
    this.textView = textView;
    this.viewTwo = viewTwo;
    this.footerText = footerText;
    this.footerImage = footerImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Runs twenty-seven lookups in the order of the fields. id holds the current target before each
   * search, so a break leaves exactly the id that failed. If detail_text were the only absent
   * view, the first eight lookups would pass and the error would name detail_text.
   */
  @NonNull
  public static ScrollContentBinding3 bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.action_button;
      // findChildViewById is generic, so the declared type is checked at this assignment. A view
      // at action_button of another class throws ClassCastException instead of the missing-view
      // error.
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.badge_image;
      MaterialButton badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.body_layout;
      MaterialButton bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ResourceIds.caption_text;
      View captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.close_image;
      View closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.content_group;
      View contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds.custom_layout;
      View customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_text;
      ImageView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      Group divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.divider_one;
      ImageView dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ResourceIds.divider_two;
      ImageView dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ResourceIds.dynamic_scroll;
      ImageView dynamicScroll = ViewBindings.findChildViewById(rootView, id);
      if (dynamicScroll == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      MaterialButton headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      ConstraintLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.image_view2;
      AppCompatTextView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds.image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ResourceIds.image_view4;
      View imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }
      // The nested binds run right after their null checks, so any exception raised inside them
      // surfaces before the later lookups run.
      ComposeHostBinding binding_imageView4 = ComposeHostBinding.bind(imageView4);

      id = ResourceIds.image_view5;
      View imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }
      TextPairImageBinding binding_imageView5 = TextPairImageBinding.bind(imageView5);

      id = ResourceIds.image_view_extra;
      SpinKitView imageViewExtra = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExtra == null) {
        break missingId;
      }

      id = ResourceIds.label;
      ConstraintLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      // title_text is also looked up by other bindings in this package; here it is read as a
      // TextView.
      TextView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = ResourceIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ResourceIds.text_view;
      ImageView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.view_two;
      TextView viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.footer_image;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      // The root must be a ScrollView; this cast runs only after every lookup has succeeded.
      return new ScrollContentBinding3((ScrollView) rootView, actionButton, badgeImage, bodyLayout,
          bottomDivider, captionText, closeImage, contentGroup, customLayout, detailText,
          divider, dividerOne, dividerTwo, dynamicScroll, headerLayout, imageView,
          imageView2, imageView3, binding_imageView4, binding_imageView5, imageViewExtra, label,
          overlayView, status, textView, viewTwo, footerText, footerImage);
    }
    // Converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollContentBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the returned root is the layout's own
    // ScrollView rather than parent.
    View root = inflater.inflate(Layout.scroll_content, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
