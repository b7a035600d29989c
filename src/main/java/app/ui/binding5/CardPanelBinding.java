/*
 * Binds Layout.cardPanel, whose root must be a ScrollView. bind finds five views below the root in
 * a fixed order. It passes three of them, the header, footer and action views, to the bind methods
 * of StubLayoutBinding, HeaderItemBinding and LoadingBinding, and it keeps those nested bindings
 * rather than the raw views. A binding is returned only when all five ids are found; otherwise
 * NullPointerException names the first id that is missing.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class CardPanelBinding implements ViewBinding {
    public final ScrollView rootView;

    /**
     * Built from the view with id panelHeader.
     */
    public final StubLayoutBinding header;

    public final MaterialCardView contentCard;

    /**
     * Built from the view with id panelFooter, and typed as HeaderItemBinding.
     */
    public final HeaderItemBinding footer;

    public final ConstraintLayout contentLayout;

    /**
     * Built from the view with id panelAction.
     */
    public final LoadingBinding action;

    public CardPanelBinding(ScrollView rootView, StubLayoutBinding header, MaterialCardView contentCard,
                            HeaderItemBinding footer, ConstraintLayout contentLayout, LoadingBinding action) {
        this.rootView = rootView;
        this.header = header;
        this.contentCard = contentCard;
        this.footer = footer;
        this.contentLayout = contentLayout;
        this.action = action;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static CardPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params. Adding happens by hand
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(Layout.cardPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardPanelBinding bind(View rootView) {
        int id;
        // id tracks the last id tried, so each break reports the first missing view. For example,
        // with header and card present but no footer, the message names panelFooter.
        missingId: {
            id = ResourceIds.panelHeader;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
                // Each nested bind runs as soon as its view is found, before the later lookups. An
                // exception it throws leaves bind directly and never reaches the missing-view
                // message below.
                StubLayoutBinding header = StubLayoutBinding.bind(headerView);
                id = ResourceIds.contentCard;
                MaterialCardView contentCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                if (contentCard != null) {
                    id = ResourceIds.panelFooter;
                    View footerView = ViewBindings.findChildViewById(rootView, id);
                    if (footerView != null) {
                        HeaderItemBinding footer = HeaderItemBinding.bind(footerView);
                        id = ResourceIds.panelContentLayout;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = ResourceIds.panelAction;
                            View actionView = ViewBindings.findChildViewById(rootView, id);
                            if (actionView != null) {
                                LoadingBinding action = LoadingBinding.bind(actionView);
                                // The ScrollView cast comes last, after every lookup, so a wrong
                                // root type shows up as ClassCastException only once all five
                                // views exist.
                                return new CardPanelBinding((ScrollView) rootView, header, contentCard, footer,
                                        contentLayout, action);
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
