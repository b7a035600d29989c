/*
 * Shows and hides a search bar inside the NavController's collapsing toolbar. setToolbarSearchView
 * sizes the search layout and wires its back button, its clear button and a text watcher that
 * forwards each change to the listener. It then adds the layout as the toolbar's last child and
 * focuses it, either at once or after a circular reveal. hideToolbarSearchView empties the text,
 * hides the keyboard and removes the layout, either directly or after the reverse reveal. The same
 * searchAlwaysVisible flag picks the instant or the animated path in both, and both do nothing
 * when the controller has no collapsing toolbar.
 */
package com.ncapdevi.fragnav

import android.animation.Animator
import android.animation.AnimatorSet
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.circularreveal.CircularRevealCompat
import com.google.android.material.circularreveal.CircularRevealFrameLayout
import com.calberio.design.tools.dp2px
import com.ncapdevi.fragnav.databinding.ToolbarSearchBinding

fun NavController.setToolbarSearchView(
    searchBinding: ToolbarSearchBinding,
    searchListener: (query: CharSequence) -> Unit,
    searchAlwaysVisible: Boolean,
    navigationClickListener: View.OnClickListener? = null
) {
    // With no collapsing toolbar the call returns before touching the binding, so no listeners are
    // set.
    val collapsingToolbarLayout = collapsingToolbarLayout ?: return

    searchBinding.root.layoutParams = CollapsingToolbarLayout
        .LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, CollapsingToolbarLayout.LayoutParams.MATCH_PARENT)
        .apply {
            // Gives 4 dp side margins; top and bottom margins are passed through unchanged from
            // the fresh params.
            val contentInset = activity.dp2px(4)
            setMargins(contentInset, topMargin, contentInset, bottomMargin)
            gravity = Gravity.CENTER_VERTICAL
        }

    searchBinding.backButton.setOnClickListener {
        // When search is permanent the back button acts as the toolbar's navigation; otherwise it
        // closes the search, passing false so the closing reveal plays.
        if (searchAlwaysVisible) {
            navigationClickListener?.onClick(it)
        } else {
            hideToolbarSearchView(searchBinding, searchAlwaysVisible)
        }
    }

    searchBinding.clear.isGone = true
    searchBinding.clear.setOnClickListener {
        searchBinding.searchEditText.setText("")
    }

    // The watcher from an earlier call on this binding is replaced, not stacked.
    (searchBinding.searchEditText.tag as? TextWatcher)?.let { searchBinding.searchEditText.removeTextChangedListener(it) }
    searchBinding.searchEditText.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Fires on every change, including the empty text set by the clear button and by
        // hideToolbarSearchView, so the listener also receives the reset to an empty query; the
        // clear button shows only while there is text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            searchListener(s.toString())
            searchBinding.clear.isVisible = (s?.length ?: 0) > 0
        }
    }.also { searchBinding.searchEditText.tag = it })

    // Adding a view that already has a parent throws, so the layout is added only when it is not
    // yet a child; index childCount places it last among the toolbar's children.
    if (collapsingToolbarLayout.indexOfChild(searchBinding.root) == -1) {
        collapsingToolbarLayout.addView(searchBinding.root, collapsingToolbarLayout.childCount)
    }

    if (searchAlwaysVisible) {
        requestSearchFocus(searchBinding)
    } else {
        getCircularRevealAnimatorSet(searchBinding.root, collapsingToolbarLayout, true).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}

                // Focus and the keyboard wait until the reveal has finished.
                override fun onAnimationEnd(animator: Animator) {
                    requestSearchFocus(searchBinding)
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            })
            start()
        }
    }
}

/**
 * The insets controller can be null, in which case only focus is requested and the keyboard is not
 * asked for.
 */
private fun requestSearchFocus(binding: ToolbarSearchBinding) {
    ViewCompat.getWindowInsetsController(binding.searchEditText)
        ?.show(WindowInsetsCompat.Type.ime())
    binding.searchEditText.requestFocus()
}

fun NavController.hideToolbarSearchView(
    searchBinding: ToolbarSearchBinding?,
    searchAlwaysVisible: Boolean
) {
    val collapsingToolbarLayout = collapsingToolbarLayout ?: return

    // A null or detached binding is skipped, so hiding twice, or before showing, does nothing.
    if (searchBinding?.root?.isAttachedToWindow == true) {
        searchBinding.searchEditText.setText("")
        ViewCompat.getWindowInsetsController(searchBinding.searchEditText)?.hide(WindowInsetsCompat.Type.ime())

        if (searchAlwaysVisible) {
            // No animation on this path: the layout is removed at once.
            removeSearchView(searchBinding)
        } else {
            getCircularRevealAnimatorSet(searchBinding.root, collapsingToolbarLayout, false).apply {

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        removeSearchView(searchBinding)
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
                start()
            }
        }
    }
}

private fun NavController.removeSearchView(
    binding: ToolbarSearchBinding
) {
    collapsingToolbarLayout?.removeView(binding.root)
}

private fun getCircularRevealAnimatorSet(
    searchLayout: CircularRevealFrameLayout,
    collapsingToolbarLayout: View,
    isShowingView: Boolean
): AnimatorSet {

    val context = searchLayout.context
    // The reveal centre sits 28 dp from the right edge at mid-height. Example at density 1: a
    // 360×56 px layout gives cx 332, cy 28 and radius hypot(360, 28) ≈ 361.1. That is more than
    // the ≈ 333.2 px from the centre to the far left corners, so the circle covers the whole
    // layout.
    val cx = collapsingToolbarLayout.width - context.dp2px(28)
    val cy = collapsingToolbarLayout.height / 2
    val finalRadius = Math.hypot(
        collapsingToolbarLayout.width.toDouble(), (collapsingToolbarLayout.height / 2).toDouble()
    ).toFloat()

    // Showing grows the circle from 0 to finalRadius; hiding shrinks it back to 0.
    val animator = if (isShowingView) {
        CircularRevealCompat.createCircularReveal(
            searchLayout,
            cx.toFloat(),
            cy.toFloat(),
            0f,
            finalRadius
        )
    } else {
        CircularRevealCompat.createCircularReveal(
            searchLayout,
            cx.toFloat(),
            cy.toFloat(),
            finalRadius,
            0f
        )
    }

    return AnimatorSet().apply {
        // CircularRevealCompat's listener goes on the set so the reveal layout tracks the running
        // reveal.
        addListener(CircularRevealCompat.createCircularRevealListener(searchLayout))
        playTogether(animator)
        // Setting the duration on the set overrides the child animator's own duration.
        duration = 300
    }
}
