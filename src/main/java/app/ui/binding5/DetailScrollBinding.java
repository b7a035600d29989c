/*
 * Gives typed references to the views of one layout whose root is a ScrollView, so callers can
 * reach every child without looking it up again. inflate builds the view tree and hands its root
 * to bind. bind finds each required child by id, wraps four included sub-layouts in their own
 * binding classes, and passes everything to the constructor by position. All fields are final and
 * set once, so a binding always reflects the tree it was bound to. If any required child is
 * absent, bind throws before any binding object is built.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class DetailScrollBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ScrollView. getRoot returns it, and it is the view a
   * caller adds to a parent or sets as screen content.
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
  public final TextView bodyText;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Barrier dividerBarrier;

  /**
   * This holds a binding, not a view: bind finds the included child under its id and passes it to
   * ListBinding2.bind, and that binding's own fields reach the sub-layout's views.
   */
  @NonNull
  public final ListBinding2 includeHeader;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Group mainContentGroup;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final ConstraintLayout mainView1;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final SpinKitView progressView;

  /**
   * Like includeHeader, this holds the binding made by ImageTextBinding3.bind from the child found
   * under its id, not the raw view.
   */
  @NonNull
  public final ImageTextBinding3 relatedBooksSection;

  @NonNull
  public final ConstraintLayout statusView;

  /**
   * Holds the TextPairImageBinding that bind made from the child view found under this id.
   */
  @NonNull
  public final TextPairImageBinding statuscardView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the ComposeHostBinding that bind made from the child view found under this id.
   */
  @NonNull
  public final ComposeHostBinding topBar;

  @NonNull
  public final ImageView topBookImage;

  @NonNull
  public final ImageView topBookImage1;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final TextView txtRest;

  /**
   * Parameters follow the lookup order in bind, not the field order above. Several share a type
   * (four MaterialButtons, many TextViews, four ConstraintLayouts, two ImageViews and two
   * Barriers), so a swapped argument still compiles and quietly stores the wrong view in a field.
   * This list and the call at the end of bind must change together.
   */
  public DetailScrollBinding(@NonNull ScrollView rootView, @NonNull MaterialButton actionButton,
      @NonNull MaterialButton actionButton1, @NonNull Barrier bottomBarrier,
      @NonNull ListBinding2 includeHeader, @NonNull ConstraintLayout mainView,
      @NonNull ConstraintLayout mainView1, @NonNull TextView progressText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView captionText,
      @NonNull TextView subtitleText, @NonNull MaterialButton actionButton2,
      @NonNull TextView bodyText, @NonNull ImageView topBookImage,
      @NonNull ImageView topBookImage1, @NonNull Barrier dividerBarrier,
      @NonNull ImageTextBinding3 relatedBooksSection, @NonNull ComposeHostBinding topBar,
      @NonNull TextPairImageBinding statuscardView, @NonNull Group mainContentGroup,
      @NonNull SpinKitView progressView, @NonNull AppCompatTextView txtError,
      @NonNull ConstraintLayout statusView, @NonNull TextView txtRest,
      @NonNull TextView infoText, @NonNull MaterialButton actionButton3,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButton1 = actionButton1;
    this.bottomBarrier = bottomBarrier;
    this.includeHeader = includeHeader;
    this.mainView = mainView;
    this.mainView1 = mainView1;
    this.progressText = progressText;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
    this.actionButton2 = actionButton2;
    this.bodyText = bodyText;
    this.topBookImage = topBookImage;
    this.topBookImage1 = topBookImage1;
    this.dividerBarrier = dividerBarrier;
    this.relatedBooksSection = relatedBooksSection;
    this.topBar = topBar;
    this.statuscardView = statuscardView;
    this.mainContentGroup = mainContentGroup;
    this.progressView = progressView;
    this.txtError = txtError;
    this.statusView = statusView;
    this.txtRest = txtRest;
    this.infoText = infoText;
    this.actionButton3 = actionButton3;
    this.titleText = titleText;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. attachToRoot
    // is false, so the inflater returns the layout's own root rather than the parent, and the root
    // is attached by hand below.
    View root = inflater.inflate(Layout.n, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookup is shared with callers that already hold an inflated root and call bind
    // themselves.
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, and id still holds
    // the id that failed. The return at the end of the block is reached only when all lookups
    // succeed. For example, if the button under ResourceIds.F is found but the one under
    // ResourceIds.N0 is not, id is N0 at the break, and the message names that resource.
    missingId: {
      id = ResourceIds.F;
      // findChildViewById searches below the root and returns null when no view has this id. The
      // result is cast to the declared type on assignment, so a view of another class under this
      // id throws ClassCastException here instead of the missing-view error.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.N0;
      MaterialButton actionButton1 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton1 == null) {
        break missingId;
      }

      id = ResourceIds.b1;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = ResourceIds.D1;
      // Found as a plain View and wrapped only after the null check, so ListBinding2.bind is never
      // handed null.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what goes to the constructor and into the
      // includeHeader field.
      ListBinding2 bindingIncludeHeader = ListBinding2.bind(includeHeader);

      id = ResourceIds.O1;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = ResourceIds.N1;
      ConstraintLayout mainView1 = ViewBindings.findChildViewById(rootView, id);
      if (mainView1 == null) {
        break missingId;
      }

      id = ResourceIds.P1;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = ResourceIds.N2;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.O2;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.T2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.B3;
      MaterialButton actionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = ResourceIds.C3;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIds.x4;
      ImageView topBookImage = ViewBindings.findChildViewById(rootView, id);
      if (topBookImage == null) {
        break missingId;
      }

      id = ResourceIds.E4;
      ImageView topBookImage1 = ViewBindings.findChildViewById(rootView, id);
      if (topBookImage1 == null) {
        break missingId;
      }

      id = ResourceIds.M4;
      Barrier dividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dividerBarrier == null) {
        break missingId;
      }

      id = ResourceIds.p6;
      View relatedBooksSection = ViewBindings.findChildViewById(rootView, id);
      if (relatedBooksSection == null) {
        break missingId;
      }
      ImageTextBinding3 relatedBooksSectionBinding = ImageTextBinding3.bind(relatedBooksSection);

      id = ResourceIds.q6;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ComposeHostBinding topBarBinding = ComposeHostBinding.bind(topBar);

      id = ResourceIds.r6;
      View statuscardView = ViewBindings.findChildViewById(rootView, id);
      if (statuscardView == null) {
        break missingId;
      }
      TextPairImageBinding statuscardViewBinding = TextPairImageBinding.bind(statuscardView);

      id = ResourceIds.X6;
      // Group and Barrier are ConstraintLayout helper widgets, but they have ids in the same tree
      // and are found and required like any other child.
      Group mainContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainContentGroup == null) {
        break missingId;
      }

      id = ResourceIds.a7;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.e7;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = ResourceIds.T7;
      ConstraintLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ResourceIds.C8;
      TextView txtRest = ViewBindings.findChildViewById(rootView, id);
      if (txtRest == null) {
        break missingId;
      }

      id = ResourceIds.R8;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ResourceIds.X8;
      MaterialButton actionButton3 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton3 == null) {
        break missingId;
      }

      id = ResourceIds.f9;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast of the root to ScrollView comes only after every child has been found. A root of
      // another type throws ClassCastException here.
      return new DetailScrollBinding((ScrollView) rootView, actionButton, actionButton1,
          bottomBarrier, bindingIncludeHeader, mainView, mainView1, progressText, contentLayout,
          captionText, subtitleText, actionButton2, bodyText, topBookImage, topBookImage1,
          dividerBarrier, relatedBooksSectionBinding, topBarBinding, statuscardViewBinding,
          mainContentGroup, progressView, txtError, statusView, txtRest, infoText, actionButton3,
          titleText);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message, and it throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException whose message carries the resource name,
    // so callers can tell which required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
