/*
 * Builds the home bottom sheet's slide callback, which keeps the rest of the screen in step with
 * the sheet's offset. Each slide event records the direction and pads and scrolls the list. It
 * also shows and anchors the two floating buttons and switches the corner radius, handle and
 * search-bar colour at set thresholds. Finally, it moves the search bar up or down. The callback
 * object keeps its own flags so each visual change fires once per threshold crossing. The
 * fragment's `bottomSheetInitFromResume` flag forces the expanded style on the first event after
 * resume.
 */
package com.app.idfm.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util.fadeIn
import app.util.setGone
import app.util.showOrHide
import com.google.android.material.card.MaterialCardView
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

fun HomeLightFragment.homeCallback(): AnchorBottomSheetBehavior.Callback {
    return object : AnchorBottomSheetBehavior.Callback() {
        /**
         * The direction stays 0 until two different offsets have been seen.
         */
        private val expandedDirection = 1
        private val collapsedDirection = -1
        private var lastSlideOffset: Float? = null
        private var slideDirection: Int = 0
        private var radiusCollapsed = false
        private var searchBarColorSet = false
        private var isContentVisible = true
        private val translationDistance = 100f

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Scroll the list back to the top when the sheet reaches state 6
            if (view != null && newState == 6) {
                homeRecyclerView?.scrollToPosition(0)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Events after the fragment's view is destroyed are ignored.
            if (view == null) return
            when {
                // The first event only records the offset, so no padding or scroll happens on it.
                lastSlideOffset == null -> lastSlideOffset = slideOffset
                // A repeated offset returns before any button, radius or search-bar update.
                lastSlideOffset == slideOffset -> return
                else -> {
                    when {
                        slideOffset > lastSlideOffset ?: 0f -> slideDirection = expandedDirection
                        slideOffset < lastSlideOffset ?: 0f -> slideDirection = collapsedDirection
                        else -> {}
                    }
                    lastSlideOffset = slideOffset
                    if (slideOffset > 0.5) {
                        val height = recyclerPaddingDefault + botPaddingHeight
                        homeRecyclerView?.setPadding(0, 0, 0, height)
                        // While expanding and not yet fully open, the list is scrolled to the top
                        // on every step.
                        if (slideOffset < 1.0 && slideDirection == expandedDirection) {
                            homeRecyclerView?.scrollToPosition(0)
                        }
                    }
                }
            }
            // Show/hide the fab and anchor it to the bottom sheet
            homeButtonsBinding?.fab?.let { fab ->
                fab.showOrHide(
                    activity?.let { viewModel.getFabAction(it) } != null, true
                )
            }
            anchorFabToBottomSheet(homeButtonsBinding?.fab, binding.homeBottomSheet)

            // Show the home button only when its visibility flow emits true
            viewLifecycleOwner.lifecycleScope.launch {
                homeButtonsBinding?.button?.let { fabButton ->
                    val flowVisibility = homeButton?.flowVisibility
                    if (flowVisibility != null) {
                        val isFlowVisible = flowVisibility.firstOrNull()
                        fabButton.visibility =
                            if (isFlowVisible == true) View.VISIBLE else View.GONE
                    } else {
                        fabButton.visibility = View.GONE
                    }
                }
            }
            anchorFabToBottomSheet(homeButtonsBinding?.button, binding.homeBottomSheet)

            // Update bottom sheet corner radius
            if (slideOffset < 0.85) {
                bottomSheetInitFromResume = false
            }
            // This reads as `(offset >= 0.6 && radiusCollapsed) || bottomSheetInitFromResume`, so
            // the resume flag applies the expanded style at any offset. The cast requires the
            // sheet to be a `MaterialCardView`.
            if (slideOffset.toDouble() >= 0.6 && radiusCollapsed || bottomSheetInitFromResume) {
                radiusCollapsed = false
                setRadius(bottomSheet as MaterialCardView, false)
                binding.bottomSheetHandle.setGone(true)
            } else if (slideOffset.toDouble() < 0.6 && !radiusCollapsed) {
                radiusCollapsed = true
                setRadius(bottomSheet as MaterialCardView, true)
                binding.bottomSheetHandle.fadeIn(true)
            }

            // Update searchBar background
            if (slideOffset.toDouble() >= 0.85 && searchBarColorSet || bottomSheetInitFromResume) {
                // On the forced resume pass, the colour is left as is and only the flags are
                // reset.
                if (!bottomSheetInitFromResume) {
                    setSearchBarBackgroundColor(true)
                }
                bottomSheetInitFromResume = false
                searchBarColorSet = false
            } else if (slideOffset.toDouble() < 0.75 && !searchBarColorSet) {
                searchBarColorSet = true
                setSearchBarBackgroundColor(false)
            }

            // define Search Bar Visibilities
            animateSearchBar(slideOffset)
        }

        /**
         * `translationYBy` moves relative to the current position, so `isContentVisible` pairs
         * each move. Crossing above 0.75 moves the bar by -100 and fades it out; dropping back
         * moves it by +100 and fades it in, for a net offset of 0. Without the flag, repeated
         * events would add up.
         */
        fun animateSearchBar(slideOffset: Float) {
            if (slideOffset > 0.75 && isContentVisible) {
                val targetTranslationY = -translationDistance
                binding.searchBarContainer.animate()
                    .translationYBy(targetTranslationY)
                    .alpha(0f)
                    .start()
                isContentVisible = false
            } else if (slideOffset <= 0.75 && !isContentVisible) {
                val targetTranslationY = translationDistance
                binding.searchBarContainer.animate()
                    .translationYBy(targetTranslationY)
                    .alpha(1f)
                    .start()
                isContentVisible = true
            }
        }
    }
}
