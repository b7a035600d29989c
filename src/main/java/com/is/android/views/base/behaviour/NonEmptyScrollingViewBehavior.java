/*
 * Keeps the collapsing toolbar from collapsing while the scrolling view's list is empty. On the
 * first dependency change it finds a RecyclerView under the scrolling view. If the adapter has no
 * items, it clears the scroll flags of the CollapsingToolbarLayout in an AppBarLayout dependency,
 * and it registers an observer that clears or restores those flags on each data change. The
 * observer is unregistered when the scrolling view detaches from the window or when the dependency
 * is removed; after that, the next change registers a new one.
 */
package com.is.android.views.base.behaviour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import logging.Logger2;

public class NonEmptyScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Last nonzero scroll flags seen on the collapsing toolbar; zero means nothing is saved yet,
     * and the observer then skips restoring.
     */
    private int savedFlags;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private View.OnAttachStateChangeListener detachListener;

    public NonEmptyScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, final View scrollingView, final View dependency) {
        // Setup runs only while no observer exists; if no RecyclerView with an adapter is found,
        // it is tried again on the next change.
        if (adapterObserver == null) {
            final RecyclerView recyclerView = findRecyclerView(scrollingView);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter.getItemCount() == 0) {
                    if (dependency instanceof AppBarLayout) {
                        saveAndClearScrollFlags(dependency);
                    }
                }
                // Only onChanged is overridden, and the range callbacks of AdapterDataObserver do
                // nothing by default, so only whole-data changes update the flags.
                adapterObserver = adapterObserver == null ? new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        RecyclerView findRecyclerViewOfDependent = findRecyclerView(scrollingView);
                        if (findRecyclerViewOfDependent != null) {
                            //when adapter is not empty (count > 0)
                            if (findRecyclerViewOfDependent.getAdapter().getItemCount() != 0) {
                                //restore app bar flags
                                if (savedFlags != 0 && dependency instanceof AppBarLayout) {
                                    restoreScrollFlags(dependency);
                                }
                            }
                            //when adapter is empty (count == 0)
                            else if (dependency instanceof AppBarLayout) {
                                //save the flags and clear flags of an inner collapsing view
                                saveAndClearScrollFlags(dependency);
                            }
                        }
                    }
                } : adapterObserver;

                final RecyclerView.AdapterDataObserver observer = adapterObserver;
                adapter.registerAdapterDataObserver(observer);

                //unregister when the view is detached from the window
                detachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        try {
                            // Unregistering an observer that is not registered throws
                            // IllegalStateException; here it is logged rather than thrown.
                            adapter.unregisterAdapterDataObserver(observer);
                        } catch (IllegalStateException e) {
                            Logger2.e(e);
                        }
                    }
                };
                scrollingView.addOnAttachStateChangeListener(detachListener);
            }
        }
        return super.onDependentViewChanged(parent, scrollingView, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
        if (detachListener != null) {
            child.removeOnAttachStateChangeListener(detachListener);
            detachListener.onViewDetachedFromWindow(child);
            detachListener = null;
        }
        adapterObserver = null;
    }

    /**
     * Depth-first search that returns the first CollapsingToolbarLayout in child order, or null.
     */
    private CollapsingToolbarLayout findCollapsingToolbar(View child) {
        if (child instanceof CollapsingToolbarLayout) {
            return (CollapsingToolbarLayout) child;
        }
        if (child instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                View appBarChild = ((ViewGroup) child).getChildAt(i);
                if (appBarChild instanceof ViewGroup) {
                    CollapsingToolbarLayout found = findCollapsingToolbar(appBarChild);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private void saveAndClearScrollFlags(View dependency) {
        CollapsingToolbarLayout collapsingView = findCollapsingToolbar(dependency);
        if (collapsingView != null) {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) collapsingView
                    .getLayoutParams();
            // Zero flags are not saved, so clearing twice keeps the flags from the first clear.
            if (lp.getScrollFlags() != 0) {
                savedFlags = lp.getScrollFlags();
            }
            lp.setScrollFlags(0);
            collapsingView.setLayoutParams(lp);
            // Marks the toolbar for a new layout pass so the changed flags take effect.
            collapsingView.forceLayout();
        }
    }

    private void restoreScrollFlags(View dependency) {
        CollapsingToolbarLayout collapsingView = findCollapsingToolbar(dependency);
        if (collapsingView != null) {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) collapsingView
                    .getLayoutParams();
            // Writes back the saved flags; savedFlags itself is kept, so later clears and restores
            // reuse it.
            lp.setScrollFlags(savedFlags);
            collapsingView.setLayoutParams(lp);
            collapsingView.forceLayout();
        }
    }

    //finds a RecyclerView in the view hierarchy rooted at parentView.
    private RecyclerView findRecyclerView(View parentView) {
        RecyclerView rv = null;
        if (parentView instanceof RecyclerView) {
            rv = (RecyclerView) parentView;
        } else if (parentView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parentView).getChildCount(); i++) {
                View child = ((ViewGroup) parentView).getChildAt(i);
                RecyclerView recyclerView = findRecyclerView(child);
                if (recyclerView != null) {
                    // Calling again on a found RecyclerView returns it at once, so the first match
                    // in depth-first order is the result.
                    return findRecyclerView(recyclerView);
                }
            }
        }
        return rv;
    }
}
