/*
 * Binds a ScrollView root that holds a ProgressBar, a TextView and a LineDisruptionLayout, all
 * found by id. inflate builds the tree from the layout named by StringIds.scrollDisruptionsLayout,
 * attaches it to the parent when asked, and passes it to bind. bind returns an instance only if
 * all three children exist, and otherwise throws a NullPointerException naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.views.disruptions.LineDisruptionLayout;

public final class ScrollDisruptionsBinding implements ViewBinding
{
    public final ScrollView rootView;
    public final ProgressBar disruptionsProgressBar;
    public final TextView disruptionsText;
    /**
     * The generic lookup in bind casts the view found under this id to LineDisruptionLayout, so
     * the layout must provide that class there; this binding only stores the reference.
     */
    public final LineDisruptionLayout lineDisruptionLayout;
    
    public ScrollDisruptionsBinding(final ScrollView rootView, final ProgressBar disruptionsProgressBar, final TextView disruptionsText, final LineDisruptionLayout lineDisruptionLayout) {
        this.rootView = rootView;
        this.disruptionsProgressBar = disruptionsProgressBar;
        this.disruptionsText = disruptionsText;
        this.lineDisruptionLayout = lineDisruptionLayout;
    }
    
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
    
    /**
     * The lookups run in this order: progress bar, then text, then the disruption layout. The
     * first null ends the chain, and its id is the one reported. The root is cast to ScrollView
     * only after all three children are found.
     */
    public static ScrollDisruptionsBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int id = ViewIds.disruptionsProgressBar;
        final ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = ViewIds.disruptionsText;
            final TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ViewIds.lineDisruptionLayout;
                final LineDisruptionLayout lineDisruptionLayout = ViewBindings.findChildViewById(view, id);
                if (lineDisruptionLayout != null) {
                    return new ScrollDisruptionsBinding((ScrollView)view, progressBar, textView, lineDisruptionLayout);
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * When b is true, viewGroup must be non-null and receives the view before bind runs. When b is
     * false, the caller attaches getRoot itself.
     */
    public static ScrollDisruptionsBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(StringIds.scrollDisruptionsLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
