/*
 * Holds typed references to the views of the nl_recap_user_info_fragment layout, rooted at a
 * ScrollView. inflate creates the tree and hands its root to bind, which looks up each child id in
 * a fixed order and wraps two of them, nl_header and header_binding, in nested bindings. The first
 * id that finds no view ends the lookup and is reported by its resource name, so a constructed
 * binding has every reference set. Nothing here changes a view's text, visibility or listeners;
 * the binding only hands the views out.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.TextViewBinding;
import app.ui.binding5.ComposeHostBinding;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;

/**
 * View binding for nl_recap_user_info_fragment: the subscription's recap of the holder's details before the payment.
 */
public final class NlRecapUserInfoFragmentBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * A nested binding built from the nl_header view; the header's own children are reached through
   * it, not through fields of this class.
   */
  @NonNull
  public final ComposeHostBinding nlHeader;

  /**
   * Built the same way as nlHeader, from the view found under header_binding, with
   * TextViewBinding.bind.
   */
  @NonNull
  public final TextViewBinding headerBinding;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView userPicture;

  @NonNull
  public final MaterialButton editPicture;

  @NonNull
  public final TextView userInfo;

  @NonNull
  public final TextView userAddress;

  @NonNull
  public final TextView userMail;

  @NonNull
  public final LinearLayout editGroup;

  @NonNull
  public final ImageButton leftIcon;

  @NonNull
  public final ImageButton iconImage;

  @NonNull
  public final ImageButton rightIcon;

  @NonNull
  public final MaterialButton editProfile;

  /**
   * The progress bar and loadingText are bound alongside the content views; which of them is
   * visible is not decided here.
   */
  @NonNull
  public final ProgressBar nlRecapProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final MaterialButton backToHome;

  private NlRecapUserInfoFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout rootContainer, @NonNull ComposeHostBinding nlHeader, @NonNull TextViewBinding headerBinding, @NonNull LinearLayout infoContainer, @NonNull ImageView userPicture, @NonNull MaterialButton editPicture, @NonNull TextView userInfo, @NonNull TextView userAddress, @NonNull TextView userMail, @NonNull LinearLayout editGroup, @NonNull ImageButton leftIcon, @NonNull ImageButton iconImage, @NonNull ImageButton rightIcon, @NonNull MaterialButton editProfile, @NonNull ProgressBar nlRecapProgress, @NonNull TextView loadingText, @NonNull MaterialButton confirm, @NonNull MaterialButton backToHome) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.nlHeader = nlHeader;
    this.headerBinding = headerBinding;
    this.infoContainer = infoContainer;
    this.userPicture = userPicture;
    this.editPicture = editPicture;
    this.userInfo = userInfo;
    this.userAddress = userAddress;
    this.userMail = userMail;
    this.editGroup = editGroup;
    this.leftIcon = leftIcon;
    this.iconImage = iconImage;
    this.rightIcon = rightIcon;
    this.editProfile = editProfile;
    this.nlRecapProgress = nlRecapProgress;
    this.loadingText = loadingText;
    this.confirm = confirm;
    this.backToHome = backToHome;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NlRecapUserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached because inflate with attachToParent true would return the parent instead
    // of the layout's root, which is what bind needs.
    View root = inflater.inflate(R.layout.nl_recap_user_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NlRecapUserInfoFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so after a break it still names exactly the view that was
    // missing.
    int id;
    // Labelled block: each failed lookup breaks out to the shared error path below instead of
    // repeating the throw, and reaching the end of the block returns the finished binding.
    missingId: {
      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.nl_header;
      // Looked up as a plain View because it is passed on to ComposeHostBinding.bind as that
      // binding's root.
      View nlHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (nlHeaderView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view.
      ComposeHostBinding nlHeader = ComposeHostBinding.bind(nlHeaderView);

      id = R.id.header_binding;
      View headerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (headerBindingView == null) {
        break missingId;
      }
      TextViewBinding headerBinding = TextViewBinding.bind(headerBindingView);

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // Trace: if user_picture is absent, id still equals R.id.user_picture at the break, and the
      // message names that resource rather than any id checked before it.
      id = R.id.user_picture;
      ImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      id = R.id.edit_picture;
      MaterialButton editPicture = ViewBindings.findChildViewById(rootView, id);
      if (editPicture == null) {
        break missingId;
      }

      id = R.id.user_info;
      TextView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.user_address;
      TextView userAddress = ViewBindings.findChildViewById(rootView, id);
      if (userAddress == null) {
        break missingId;
      }

      id = R.id.user_mail;
      TextView userMail = ViewBindings.findChildViewById(rootView, id);
      if (userMail == null) {
        break missingId;
      }

      id = R.id.edit_group;
      LinearLayout editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageButton leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageButton iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageButton rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.edit_profile;
      MaterialButton editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.nl_recap_progress;
      ProgressBar nlRecapProgress = ViewBindings.findChildViewById(rootView, id);
      if (nlRecapProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.back_to_home;
      MaterialButton backToHome = ViewBindings.findChildViewById(rootView, id);
      if (backToHome == null) {
        break missingId;
      }

      // Every local here has passed its null check; the root cast expects a ScrollView and throws
      // ClassCastException for any other root.
      return new NlRecapUserInfoFragmentBinding((ScrollView) rootView, rootContainer, nlHeader, headerBinding, infoContainer, userPicture, editPicture, userInfo, userAddress, userMail, editGroup, leftIcon, iconImage, rightIcon, editProfile, nlRecapProgress, loadingText, confirm, backToHome);
    }
    // getResourceName turns the int id into its package:type/name form for the message, and throws
    // Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time makes a layout that lacks a required view fail here, before any field
    // is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
