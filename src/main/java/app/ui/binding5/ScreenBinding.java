/*
 * Binds a screen made of four included sub-layouts under a ConstraintLayout root, each sub-layout
 * wrapped by its own binding class. There is no inflate method, so bind must receive a view tree
 * built elsewhere. For each sub-layout, bind first finds its container by id and throws a
 * NullPointerException naming that id if it is absent. It then passes the container to the nested
 * binding's bind, which checks that sub-layout's own children.
 */
package app.ui.binding5;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class ScreenBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * Nested bindings, each rooted at a container found in bind; their child views are reached
     * through them.
     */
    public final TextQuadBinding toolbar;
    public final TwoTextBinding2 section;
    public final SingleTextBinding2 footer;
    public final TextPairBinding textPair;

    public ScreenBinding(
            ConstraintLayout root, 
            TextQuadBinding toolbar,
            TwoTextBinding2 section,
            SingleTextBinding2 footer,
            TextPairBinding textPair) {
        this.root = root;
        this.toolbar = toolbar;
        this.section = section;
        this.footer = footer;
        this.textPair = textPair;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Errors follow the lookup order: toolbar, section, footer, then text pair. A failure inside
     * TextQuadBinding.bind is thrown before the section id is even looked up.
     */
    public static ScreenBinding bind(View root) {
        String missingId;
        int id;
        id = ResourceIds.toolbar;
        View toolbarView = ViewBindings.findChildViewById(root, id);
        if (toolbarView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        // Runs only after the container has been found, so the nested bind never receives null
        // from this method.
        TextQuadBinding toolbar = TextQuadBinding.bind(toolbarView);

        id = ResourceIds.section;
        View sectionView = ViewBindings.findChildViewById(root, id);
        if (sectionView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        TwoTextBinding2 section = TwoTextBinding2.bind(sectionView);

        id = ResourceIds.footer;
        View footerView = ViewBindings.findChildViewById(root, id);
        if (footerView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SingleTextBinding2 footer = SingleTextBinding2.bind(footerView);

        id = ResourceIds.text_pair;
        View textPairView = ViewBindings.findChildViewById(root, id);
        if (textPairView == null) {
            missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextPairBinding textPair = TextPairBinding.bind(textPairView);

        // The cast requires the view passed to bind to be a ConstraintLayout.
        return new ScreenBinding(
                (ConstraintLayout)root, 
                toolbar, 
                section,
                footer,
                textPair);
    }
}
