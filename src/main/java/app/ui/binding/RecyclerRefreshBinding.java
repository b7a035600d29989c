/*
 * Binds a ConstraintLayout root with seven children found by id: a ComposeView, an ImageView, a
 * TextView, a RecyclerView, a MaterialButton, a SwipeRefreshLayout and a plain View. inflate
 * creates the tree from the layout named by StringIds.recyclerRefreshLayout, attaches it to the
 * parent when b is true, and passes it to bind. bind resolves the children in the order the fields
 * are declared. It builds the instance only when all seven are present; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class RecyclerRefreshBinding implements ViewBinding
{
    public final ConstraintLayout rootView;
    public final ComposeView composeView;
    public final ImageView stateImage;
    public final TextView stateText;
    public final RecyclerView recyclerView;
    public final MaterialButton actionButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Typed as plain View, so any view class with this id satisfies bind.
     */
    public final View dividerView;
    
    /**
     * Stores the eight references without checks; bind is the path that guarantees each is
     * non-null.
     */
    public RecyclerRefreshBinding(final ConstraintLayout rootView, final ComposeView composeView, final ImageView stateImage, final TextView stateText, final RecyclerView recyclerView, final MaterialButton actionButton, final SwipeRefreshLayout swipeRefreshLayout, final View dividerView) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.stateImage = stateImage;
        this.stateText = stateText;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.dividerView = dividerView;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * The nested checks form a chain of seven lookups, and the first null stops it. For example,
     * if recyclerView and dividerView are both absent, the chain stops at recyclerView and only
     * that id reaches the message. The root is cast to ConstraintLayout in the final constructor
     * call, after all lookups succeed.
     */
    public static RecyclerRefreshBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int id = ViewIds.composeView;
        final ComposeView composeView = ViewBindings.findChildViewById(view, id);
        if (composeView != null) {
            id = ViewIds.stateImage;
            final ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ViewIds.stateText;
                final TextView textView = ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = ViewIds.recyclerView;
                    final RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = ViewIds.actionButton;
                        final MaterialButton materialButton = ViewBindings.findChildViewById(view, id);
                        if (materialButton != null) {
                            id = ViewIds.swipeRefreshLayout;
                            final SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, id);
                            if (swipeRefreshLayout != null) {
                                id = ViewIds.dividerView;
                                final View dividerView = ViewBindings.findChildViewById(view, id);
                                if (dividerView != null) {
                                    // The arguments follow the constructor's parameter order:
                                    // imageView becomes stateImage, textView becomes stateText,
                                    // and materialButton becomes actionButton.
                                    return new RecyclerRefreshBinding((ConstraintLayout)view, composeView, imageView, textView, recyclerView, materialButton, swipeRefreshLayout, dividerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is one of the seven ViewIds values assigned above, namely the one whose lookup came
        // back null.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * Inflating with false and calling addView separately means the view is attached, when b is
     * true, before bind checks its children. When b is true, viewGroup must be non-null.
     */
    public static RecyclerRefreshBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.recyclerRefreshLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
