/*
 * Binds the search layout. Besides plain child views, it holds two nested bindings, header and
 * footer, built by handing their child views to LineResponse2.bind and to the footer type's own
 * bind. inflate creates the tree detached, optionally attaches it, and calls bind. bind casts the
 * root first, then checks eleven children in order. The guideline lookup is never null-checked, so
 * it is the only field that may be null in a returned binding. Any other missing child causes an
 * exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Ids;
import res.Layouts;

/** View binding for the search layout.*/
public final class SearchBinding implements ViewBinding{
    /** The Root layout*/
    public final ConstraintLayout root;

    /**
     * Alias of root; both come from the first cast in bind.
     */
    public final ConstraintLayout container;

    public final TextView titleText;

    public final RelativeLayout toolbarLayout;

    public final TextView subtitleText;

    /** Optional; may be null.*/
    public final Guideline guideline;

    /**
     * Built by LineResponse2.bind from the header child view, not found directly by type.
     */
    public final LineResponse2 header;

    public final View separator;

    public final ImageView iconImage;

    /**
     * Like header, a nested binding built by passing the footer child view to its type's bind
     * method.
     */
    public final KeycloakUserProfileViewModel footer;

    public final SearchView searchView;

    public final TextView emptyText;

    public final RecyclerView resultList;


    /**
     * Thirteen positional parameters, several of them TextViews; a misordered call compiles but
     * binds the wrong views.
     */
    public SearchBinding(
        ConstraintLayout root,
        ConstraintLayout container,
        TextView titleText,
        RelativeLayout toolbarLayout,
        TextView subtitleText,
        Guideline guideline,
        LineResponse2 header,
        View separator,
        ImageView iconImage,
        KeycloakUserProfileViewModel footer,
        SearchView searchView,
        TextView emptyText,
        RecyclerView resultList
    ){
        this.root          = root;
        this.container     = container;
        this.titleText     = titleText;
        this.toolbarLayout = toolbarLayout;
        this.subtitleText  = subtitleText;
        this.guideline     = guideline;
        this.header        = header;
        this.separator     = separator;
        this.iconImage     = iconImage;
        this.footer        = footer;
        this.searchView    = searchView;
        this.emptyText     = emptyText;
        this.resultList    = resultList;
    }

    @Override
    public ConstraintLayout getRoot(){
        return root;
    }

    /** @param view the root view of the layout
      * @return the binding
      * @throws NullPointerException if a required child view is missing
    */
    public static SearchBinding bind(View view){
        // Unlike the other lookups, the cast comes before any child is searched. A root that is
        // not a ConstraintLayout fails here with ClassCastException, whatever children exist.
        final ConstraintLayout root = (ConstraintLayout)view;
        final ConstraintLayout container = root;
        // id is reassigned before each lookup so the exception names the child that failed. For
        // example, if subtitleText is found but the header view is missing, id equals Ids.header
        // when the throw is reached.
        int id = Ids.titleText;
        final TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);

        if (titleText != null){
            id = Ids.toolbarLayout;
            final RelativeLayout toolbarLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);

            if (toolbarLayout != null){
                id = Ids.subtitleText;
                final TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, id);

                if (subtitleText != null){
                    // not required, so no null check
                    id = Ids.guideline;
                    // The result is passed on unchecked, and id moves straight to Ids.header. A
                    // missing guideline therefore never appears in the exception message.
                    final Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, id);

                    id = Ids.header;
                    final View headerView = ViewBindings.findChildViewById(view, id);

                    // Only the header view's presence is checked here. Any exception thrown by
                    // LineResponse2.bind on its contents passes out of this method unchanged.
                    if (headerView != null){
                        final LineResponse2 header = LineResponse2.bind(headerView);
                        id = Ids.separator;
                        final View separator = ViewBindings.findChildViewById(view, id);

                        if (separator != null){
                            id = Ids.iconImage;
                            final ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, id);

                            if (iconImage != null){
                                id = Ids.footer;
                                final View footerView = ViewBindings.findChildViewById(view, id);

                                // Same pattern as header: the presence of the footer view is
                                // checked, then the view is handed to its own bind method.
                                if (footerView != null){
                                    final KeycloakUserProfileViewModel footer = KeycloakUserProfileViewModel.bind(footerView);
                                    id = Ids.searchView;
                                    final SearchView searchView = (SearchView)ViewBindings.findChildViewById(view, id);

                                    if (searchView != null){
                                        id = Ids.emptyText;
                                        final TextView emptyText = (TextView)ViewBindings.findChildViewById(view, id);

                                        if (emptyText != null){
                                            id = Ids.resultList;
                                            final RecyclerView resultList = (RecyclerView)ViewBindings.findChildViewById(view, id);

                                            if (resultList != null){
                                                // guideline may be null here; every other argument
                                                // has passed a null check or comes from the root
                                                // cast.
                                                return new SearchBinding(
                                                    root, container, titleText, toolbarLayout, subtitleText, guideline,
                                                    header, separator, iconImage, footer, searchView, emptyText, resultList
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Shared exit for the ten null checks; getResourceName resolves the failing id for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** @param inflater the layout inflater
      * @param parent the parent view
      * @param attach whether to add the inflated view to the parent
      * @return the binding of the inflated view
    */
    public static SearchBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attach
    ){
        // With attachToRoot false, inflate returns the search root rather than parent, which is
        // the view bind casts.
        final View view = inflater.inflate(Layouts.search, parent, false);

        // When attach is true, parent must be non-null because addView is called on it.
        if (attach) parent.addView(view);
        return bind(view);
    }
}
