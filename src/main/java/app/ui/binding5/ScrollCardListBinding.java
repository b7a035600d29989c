/*
 * Binds Layout.scrollCardList, whose root must be a NestedScrollView. inflate builds the layout
 * and passes the root to bind. bind finds six views below the root: a header card, an avatar, a
 * content layout, a loading indicator, a title and a list. It stores the root in two fields. A
 * binding is returned only when all six are found, and otherwise NullPointerException names the
 * first id missing in that order.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollCardListBinding implements ViewBinding {
    /**
     * Holds the same object as scrollContainer.
     */
    public final NestedScrollView rootView;

    public final MaterialCardView headerCard;

    public final AppCompatImageView avatarImage;

    public final ConstraintLayout contentLayout;

    /**
     * Must be a SpinKitView; a view of another class at id loadingIndicator makes the cast in bind
     * throw ClassCastException.
     */
    public final SpinKitView loadingIndicator;

    /**
     * Filled from the view with id ResourceIds.listTitleText.
     */
    public final AppCompatTextView titleText;

    public final RecyclerView itemList;

    /**
     * Not looked up: bind passes the root here as well, so scrollContainer and rootView are one
     * object.
     */
    public final NestedScrollView scrollContainer;

    /**
     * Takes the references as given and checks none of them; the two root arguments are not
     * required to match unless the binding is made by bind.
     */
    public ScrollCardListBinding(NestedScrollView rootView, MaterialCardView headerCard,
                                 AppCompatImageView avatarImage, ConstraintLayout contentLayout,
                                 SpinKitView loadingIndicator, AppCompatTextView titleText, RecyclerView itemList,
                                 NestedScrollView scrollContainer) {
        this.rootView = rootView;
        this.headerCard = headerCard;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.loadingIndicator = loadingIndicator;
        this.titleText = titleText;
        this.itemList = itemList;
        this.scrollContainer = scrollContainer;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ScrollCardListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is false so the parent only shapes layout params. The root is added by hand
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(Layout.scrollCardList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollCardListBinding bind(View rootView) {
        int id;
        // id keeps the id of the lookup in progress, so each break reports that view. For example,
        // with the card, avatar and content layout found but no indicator, the message names
        // ResourceIds.loadingIndicator.
        missingId: {
            id = ResourceIds.headerCard;
            MaterialCardView headerCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (headerCard != null) {
                id = ResourceIds.avatarImage;
                AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (avatarImage != null) {
                    id = ResourceIds.contentLayout;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ResourceIds.loadingIndicator;
                        SpinKitView loadingIndicator = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
                        if (loadingIndicator != null) {
                            // The title uses id listTitleText and must be an AppCompatTextView.
                            id = ResourceIds.listTitleText;
                            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = ResourceIds.itemList;
                                RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (itemList != null) {
                                    // The root is cast twice, once for rootView and once for
                                    // scrollContainer. Both casts run only after all six lookups
                                    // pass, and both throw ClassCastException if the root is not a
                                    // NestedScrollView.
                                    return new ScrollCardListBinding((NestedScrollView) rootView, headerCard, avatarImage,
                                            contentLayout, loadingIndicator, titleText, itemList,
                                            (NestedScrollView) rootView);
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
