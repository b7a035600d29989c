/*
 * Exposes the scrolling form layout: a ScrollView root, a submit button, a card, two guidelines, a
 * content ConstraintLayout and three included sub-layouts wrapped by their own bindings. inflate
 * creates Layout.scroll_form and calls bind. bind looks up each child in turn and throws a
 * NullPointerException naming the first missing id. It builds the nested bindings from the
 * header_section, footer_panel and action_panel containers after checking that each one exists.
 * contentScroll is not looked up at all; it is the root itself.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.resources3.Layout;
import app.resources3.ResourceIds;

public final class ScrollFormBinding3 implements ViewBinding {

    /**
     * root and contentScroll refer to the same ScrollView object.
     */
    public final ScrollView root;
    public final MaterialButton submitButton;
    public final MaterialCardView cardView;
    /**
     * Nested bindings, built from their container views inside bind.
     */
    public final RecyclerButtonBinding headerSection;
    public final Guideline guideStart;
    public final Guideline guideEnd;
    public final StubLayoutBinding footerPanel;
    public final ConstraintLayout contentLayout;
    public final InputFormBinding actionPanel;
    public final ScrollView contentScroll;

    public ScrollFormBinding3(
            ScrollView root, 
            MaterialButton submitButton,
            MaterialCardView cardView,
            RecyclerButtonBinding headerSection,
            Guideline guideStart,
            Guideline guideEnd,
            StubLayoutBinding footerPanel,
            ConstraintLayout contentLayout,
            InputFormBinding actionPanel,
            ScrollView contentScroll) {
        this.root = root;
        this.submitButton = submitButton;
        this.cardView = cardView;
        this.headerSection = headerSection;
        this.guideStart = guideStart;
        this.guideEnd = guideEnd;
        this.footerPanel = footerPanel;
        this.contentLayout = contentLayout;
        this.actionPanel = actionPanel;
        this.contentScroll = contentScroll;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Lookups search only the views below root. submitButton and contentLayout get their types by
     * inference, while the card and the guidelines are cast explicitly; in both cases a wrong
     * class throws ClassCastException.
     */
    public static ScrollFormBinding3 bind(View root) {
        String missingId;
        int id;
        id = ResourceIds.submit_button;
        MaterialButton submitButton = ViewBindings.findChildViewById(root, id);
        if (submitButton == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        id = ResourceIds.card_view;
        MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(root, id);
        if (cardView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The container is checked as a plain View before RecyclerButtonBinding.bind runs. A
        // missing container is reported as header_section, while missing children inside it are
        // reported by the nested bind.
        id = ResourceIds.header_section;
        View headerSectionView = ViewBindings.findChildViewById(root, id);
        if (headerSectionView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        RecyclerButtonBinding headerSection = RecyclerButtonBinding.bind(headerSectionView);

        id = ResourceIds.guide_start;
        Guideline guideStart = (Guideline) ViewBindings.findChildViewById(root, id);
        if (guideStart == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.guide_end;
        Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(root, id);
        if (guideEnd == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.footer_panel;
        View footerPanelView = ViewBindings.findChildViewById(root, id);
        if (footerPanelView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        StubLayoutBinding footerPanel = StubLayoutBinding.bind(footerPanelView);

        // contentLayout is filled from the form_content id.
        id = ResourceIds.form_content;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
        if (contentLayout == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ResourceIds.action_panel;
        View actionPanelView = ViewBindings.findChildViewById(root, id);
        if (actionPanelView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        InputFormBinding actionPanel = InputFormBinding.bind(actionPanelView);
        // The root view is also the scrolling container.
        ScrollView contentScroll = (ScrollView) root;

        // Both casts of root to ScrollView give the same object. A root of another class fails
        // here with ClassCastException, after all lookups have passed.
        return new ScrollFormBinding3(
                (ScrollView) root,
                submitButton,
                cardView,
                headerSection,
                guideStart,
                guideEnd,
                footerPanel,
                contentLayout,
                actionPanel,
                contentScroll);
    }

    /**
     * Declared after bind but delegates to it in the same way. The parent only supplies layout
     * parameters unless attachToParent is true, and a true value needs a non-null parent for
     * addView.
     */
    public static ScrollFormBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
