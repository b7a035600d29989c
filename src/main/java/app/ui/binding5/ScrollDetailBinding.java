/*
 * Binds a layout whose root is a ScrollView to typed fields for a content container, two buttons,
 * several images and texts, three cards and a footer. inflate builds the tree from
 * Layout.scroll_detail and hands it to bind. bind looks up seventeen ids in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. When every
 * lookup succeeds, bind casts the root to ScrollView and stores all eighteen references.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources3.Layout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollDetailBinding implements ViewBinding {

    /**
     * Returned by getRoot with the narrower ScrollView type, so callers can use scrolling methods
     * without a cast.
     */
    public final ScrollView root;
    /**
     * Found under the content_layout id; ScrollFormBinding2 uses the same id for its contentLayout
     * field.
     */
    public final ConstraintLayout container;
    public final MaterialButton primaryButton;
    /**
     * icon and thumbnail are typed as ImageView, and avatar, banner and cover as
     * AppCompatImageView. Each lookup casts to exactly that type, so a view of an unrelated class
     * under the id throws ClassCastException.
     */
    public final ImageView icon;
    public final AppCompatImageView avatar;
    public final TextView nameText;
    public final MaterialButton secondaryButton;
    public final AppCompatImageView banner;
    public final AppCompatImageView cover;
    public final TextView subtitle;
    public final ImageView thumbnail;
    public final TextView captionText;
    /**
     * The three cards are androidx CardView instances and are looked up one after another as the
     * twelfth to fourteenth ids.
     */
    public final CardView cardOne;
    public final CardView cardTwo;
    public final CardView cardThree;
    public final TextView footerText;
    public final TextView statusText;
    /**
     * footer is the seventeenth and last lookup, so its absence is reported only after every other
     * view was found.
     */
    public final ConstraintLayout footer;

    /**
     * Stores the references with no checks; bind calls this only after every lookup returned
     * non-null.
     */
    public ScrollDetailBinding(ScrollView root, ConstraintLayout container, MaterialButton primaryButton, ImageView icon, AppCompatImageView avatar, TextView nameText, MaterialButton secondaryButton, AppCompatImageView banner, AppCompatImageView cover, TextView subtitle, ImageView thumbnail, TextView captionText, CardView cardOne, CardView cardTwo, CardView cardThree, TextView footerText, TextView statusText, ConstraintLayout footer) {
        this.root = root;
        this.container = container;
        this.primaryButton = primaryButton;
        this.icon = icon;
        this.avatar = avatar;
        this.nameText = nameText;
        this.secondaryButton = secondaryButton;
        this.banner = banner;
        this.cover = cover;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.captionText = captionText;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.footerText = footerText;
        this.statusText = statusText;
        this.footer = footer;
    }

    /**
     * A ScrollView holds at most one direct child, so each findChildViewById call here runs
     * findViewById on that single child. The search can match the child itself as well as anything
     * below it.
     */
    public static ScrollDetailBinding bind(View rootView) {
        ConstraintLayout container;
        MaterialButton primaryButton;
        ImageView icon;
        AppCompatImageView avatar;
        TextView nameText;
        MaterialButton secondaryButton;
        AppCompatImageView banner;
        AppCompatImageView cover;
        TextView subtitle;
        ImageView thumbnail;
        TextView captionText;
        CardView cardOne;
        CardView cardTwo;
        CardView cardThree;
        TextView footerText;
        TextView statusText;
        ConstraintLayout footer;
        int missingId;
        {
            // content_layout is checked first; if it is absent, nothing else is searched.
            container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ResourceIds.content_layout);
            if (container != null) {
                // Each later lookup runs only if the one before it succeeded. The number of
                // lookups made therefore equals the position of the first absent id, or seventeen
                // when none is absent.
                primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.primary_button);
                if (primaryButton != null) {
                    icon = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.icon);
                    if (icon != null) {
                        avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.avatar);
                        if (avatar != null) {
                            // nameText, subtitle, captionText, footerText and statusText are cast
                            // to TextView, so any TextView subclass, such as AppCompatTextView, is
                            // accepted under those ids.
                            nameText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.name_text);
                            if (nameText != null) {
                                secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.secondary_button);
                                if (secondaryButton != null) {
                                    banner = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.banner);
                                    if (banner != null) {
                                        cover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.cover);
                                        if (cover != null) {
                                            subtitle = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.subtitle);
                                            if (subtitle != null) {
                                                thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.thumbnail);
                                                if (thumbnail != null) {
                                                    captionText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.caption_text);
                                                    if (captionText != null) {
                                                        // Example: with card_two absent, lookups one to
                                                        // thirteen run and the thirteenth returns null.
                                                        // missingId becomes card_two, and card_three,
                                                        // footer_text, status_text and footer are never
                                                        // searched.
                                                        cardOne = (CardView) ViewBindings.findChildViewById(rootView, ResourceIds.card_one);
                                                        if (cardOne != null) {
                                                            cardTwo = (CardView) ViewBindings.findChildViewById(rootView, ResourceIds.card_two);
                                                            if (cardTwo != null) {
                                                                cardThree = (CardView) ViewBindings.findChildViewById(rootView, ResourceIds.card_three);
                                                                if (cardThree != null) {
                                                                    footerText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.footer_text);
                                                                    if (footerText != null) {
                                                                        statusText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.status_text);
                                                                        if (statusText != null) {
                                                                            // footer is cast to ConstraintLayout, the same type
                                                                            // as container, but the two come from separate
                                                                            // lookups under different ids.
                                                                            footer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ResourceIds.footer);
                                                                            if (footer != null) {
                                                                                // The root is cast here, after all lookups. A root
                                                                                // that is not a ScrollView therefore surfaces as
                                                                                // ClassCastException only when all seventeen
                                                                                // children exist; otherwise the missing view message
                                                                                // comes first.
                                                                                return new ScrollDetailBinding(
                                                                                    (ScrollView) rootView,
                                                                                    container,
                                                                                    primaryButton,
                                                                                    icon,
                                                                                    avatar,
                                                                                    nameText,
                                                                                    secondaryButton,
                                                                                    banner,
                                                                                    cover,
                                                                                    subtitle,
                                                                                    thumbnail,
                                                                                    captionText,
                                                                                    cardOne,
                                                                                    cardTwo,
                                                                                    cardThree,
                                                                                    footerText,
                                                                                    statusText,
                                                                                    footer
                                                                                );
                                                                            }
                                                                            // Reached when the first sixteen lookups succeeded
                                                                            // and only footer returned null.
                                                                            missingId = ResourceIds.footer;
                                                                        }
                                                                        else {
                                                                            missingId = ResourceIds.status_text;
                                                                        }
                                                                    }
                                                                    else {
                                                                        missingId = ResourceIds.footer_text;
                                                                    }
                                                                }
                                                                else {
                                                                    missingId = ResourceIds.card_three;
                                                                }
                                                            }
                                                            else {
                                                                missingId = ResourceIds.card_two;
                                                            }
                                                        }
                                                        else {
                                                            missingId = ResourceIds.card_one;
                                                        }
                                                    }
                                                    else {
                                                        missingId = ResourceIds.caption_text;
                                                    }
                                                }
                                                else {
                                                    missingId = ResourceIds.thumbnail;
                                                }
                                            }
                                            else {
                                                missingId = ResourceIds.subtitle;
                                            }
                                        }
                                        else {
                                            missingId = ResourceIds.cover;
                                        }
                                    }
                                    else {
                                        missingId = ResourceIds.banner;
                                    }
                                }
                                else {
                                    missingId = ResourceIds.secondary_button;
                                }
                            }
                            else {
                                missingId = ResourceIds.name_text;
                            }
                        }
                        else {
                            missingId = ResourceIds.avatar;
                        }
                    }
                    else {
                        missingId = ResourceIds.icon;
                    }
                }
                else {
                    missingId = ResourceIds.primary_button;
                }
            }
            else {
                // The outermost failure branch: nothing beyond content_layout was looked up.
                missingId = ResourceIds.content_layout;
            }
        }
        // The message text comes from getResourceName in package:type/entry form, for example
        // ending in id/status_text when status_text was the first absent id. A null rootView also
        // arrives here, because every lookup fails on a non-ViewGroup, and then getResources
        // throws a NullPointerException of its own.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static ScrollDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int bindingRoot;
        bindingRoot = Layout.scroll_detail;
        // With attachToRoot true, the inflater would return parent instead of the new root, so the
        // layout is inflated unattached and bind receives the ScrollView itself.
        View root = inflater.inflate(bindingRoot, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null. The view is added before bind
            // runs, so a bind failure leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
