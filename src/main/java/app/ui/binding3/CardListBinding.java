/*
 * Wraps an inflated card-list layout in an object that hands out typed references to its child
 * views. `inflate` builds the view tree from LayoutIds.cardList and passes its root to `bind`.
 * `bind` looks up five required children by id and calls the constructor only when every one is
 * present. The root view is passed both as `rootView` and as `container`, so a binding built by
 * `bind` holds the same CoordinatorLayout in both fields. When a lookup fails, binding stops with
 * an exception that names the first missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.maas.booking.LayoutIds;
import app.maas.booking.ViewIds;

public final class CardListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView firstCard;

  /**
   * When built through bind, this is the same object as rootView, because the root is passed for
   * both arguments.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  public CardListBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialCardView firstCard,
      @NonNull CoordinatorLayout container, @NonNull MaterialCardView secondCard,
      @NonNull MaterialCardView thirdCard, @NonNull FragmentContainerView fragmentContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.container = container;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding bind(@NonNull View view) {
    // Set before each lookup, so when a lookup returns null this still holds that id and the error
    // below names exactly the missing view. For example, if firstCard and secondCard are found but
    // thirdCard is not, id equals ViewIds.thirdCard when the throw runs.
    int id;
    id = ViewIds.firstCard;
    MaterialCardView mCV = ViewBindings.findChildViewById(view, id);
    if (mCV != null) {
      // The cast runs only after firstCard is found. If the root is not a CoordinatorLayout, a
      // missing firstCard is reported first; otherwise this line throws ClassCastException.
      CoordinatorLayout containerView = (CoordinatorLayout) view;
      id = ViewIds.secondCard;
      MaterialCardView rTFV = ViewBindings.findChildViewById(view, id);
      if (rTFV != null) {
        id = ViewIds.thirdCard;
        MaterialCardView gTBFB = ViewBindings.findChildViewById(view, id);
        if (gTBFB != null) {
          id = ViewIds.fragmentContainer;
          FragmentContainerView cDRB = ViewBindings.findChildViewById(view, id);
          if (cDRB != null) {
            id = ViewIds.recyclerView;
            RecyclerView rV = ViewBindings.findChildViewById(view, id);
            if (rV != null) {
              return new CardListBinding(containerView, mCV, containerView, rTFV, gTBFB,
                  cDRB, rV);
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from the parent without adding it; attaching is done separately below.
    View root = inflater.inflate(LayoutIds.cardList, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and it requires a non-null parent, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
