/*
 * Builds the three bottom-sheet callbacks HomeFragment uses for its start, around-me and detail
 * modes, each turning the sheet's slide position into padding, map padding, corner radius, search
 * bar and floating button changes. Each callback object keeps its own private flags, so radius and
 * search-bar toggles fire once per threshold crossing rather than on every slide event. Radius
 * changes at 0.6, and the search expanded state switches at 0.85 going up and 0.75 going down. All
 * three share the fragment's bottomSheetInitFromResume flag, which forces the expanded branches on
 * a slide event and is cleared below 0.85 or once the expanded search branch runs.
 */
package com.calberio.pribevio.ui.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior
import kotlinx.coroutines.launch
import logging.Logger2
import kotlinx.coroutines.flow.firstOrNull
import app.util.fadeIn as setVisible
import app.util.setInvisible
import app.util.showOrHide

/**
 * [AnchorBottomSheetBehavior.BottomSheetCallback] for the start state: handles slide offset transitions,
 * padding adjustments, FAB/search hide-show animations, and radius changes.
 */
fun HomeFragment.createStartCallback(): AnchorBottomSheetBehavior.BottomSheetCallback =
    object : AnchorBottomSheetBehavior.BottomSheetCallback {
        // True while the rounded radius is applied; starting false lets the first slide below 0.6
        // apply it.
        private var radiusSet = false
        // True once the collapsed search branch has run; it is reset only when the offset reaches
        // 0.85 again.
        private var searchHidden = false
        private val upDirection = 1
        private val downDirection = -1
        // Stays 0 until two different offsets have been seen, so the first move is never treated
        // as upward.
        private var lastDirection = 0
        // Null until the first onSlide, which only records the offset and skips the padding and
        // scroll step.
        private var lastOffset: Float? = null
        // Tracks whether homeDisruptionNotificationRecycler is currently shown by
        // animateRecyclerPositionByTranslation.
        private var fabVisible = true
        // translationYBy is relative, so the flag above keeps each hide paired with a show and the
        // net shift returns to zero.
        private val translationOffset = 100f

        // Offset 0.8 while shown moves the recycler up 100 and fades it out; a later 0.7 moves it
        // back down and fades it in.
        private fun animateRecyclerPositionByTranslation(slideOffset: Float) {
            if (slideOffset.toDouble() > 0.75 && fabVisible) {
                binding.homeDisruptionNotificationRecycler
                    .animate()
                    .translationYBy(-translationOffset)
                    .alpha(0.0f)
                    .start()
                fabVisible = false
            } else if (slideOffset.toDouble() <= 0.75 && !fabVisible) {
                binding.homeDisruptionNotificationRecycler
                    .animate()
                    .translationYBy(translationOffset)
                    .alpha(1.0f)
                    .start()
                fabVisible = true
            }
        }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float,
        ) {
            if (view == null) return

            if (lastOffset == null) {
                lastOffset = slideOffset
            } else {
                // An unchanged offset returns here, skipping every later step of this event,
                // including map padding and button updates.
                if (lastOffset == slideOffset) {
                    return
                }
                // Example: last 0.40, now 0.45 gives upDirection; last 0.45, now 0.42 gives
                // downDirection.
                lastDirection = if (slideOffset > (lastOffset ?: 0f)) upDirection else if (slideOffset < (lastOffset ?: 0f)) downDirection else lastDirection
                lastOffset = slideOffset

                // Above half open, the list's bottom padding becomes recyclerPaddingDefault plus
                // botPaddingHeight.
                if (slideOffset > 0.5) {
                    val paddingTop = recyclerPaddingDefault
                    homeRecyclerView?.setPadding(0, 0, 0, paddingTop + botPaddingHeight)
                    // The list is pinned to its first item only while moving up and not yet fully
                    // open.
                    if (slideOffset < 1.0f) {
                        // User is expanding
                        if (lastDirection == upDirection) {
                            homeRecyclerView?.scrollToPosition(0)
                        }
                    }
                }
            }

            // Map padding follows the sheet only while its top is below bottomSheetOffset in START
            // mode.
            if (bottomSheet.top > bottomSheetOffset && viewModel.currentMode == HomeViewModel.HomeMode.START) {
                setMapPadding((bottomSheet as MaterialCardView).top, bottomSheet.height, false)
            }

            if (viewModel.currentMode == HomeViewModel.HomeMode.START) {
                // The fab is shown only when findDetailItem returns an item for the current
                // activity.
                homeButtonsBinding?.fab?.showOrHide(viewModel.findDetailItem(activity) != null, true)
                anchorFabToBottomSheet(homeButtonsBinding?.fab, binding.homeBottomSheet)
                // Launched on each slide event; the button is shown only if the first
                // flowVisibility value is true, so a missing homeButton or an empty flow hides it.
                viewLifecycleOwner.lifecycleScope.launch {
                    val button = homeButtonsBinding?.button ?: return@launch
                    val enabled = homeButton?.flowVisibility?.firstOrNull()
                    button.visibility = if (enabled == true) View.VISIBLE else View.GONE
                }
                anchorFabToBottomSheet(homeButtonsBinding?.button, binding.homeBottomSheet)
            } else {
                // Outside START mode both buttons are hidden on every slide.
                homeButtonsBinding?.button?.visibility = View.GONE
                homeButtonsBinding?.fab?.showOrHide(false, true)
            }

            if (slideOffset.toDouble() < 0.85) {
                bottomSheetInitFromResume = false
            }

            // At 0.6 or more the sheet loses its rounded radius, the search bar is hidden and
            // listeners are set up; below 0.6 this reverses.
            if ((slideOffset.toDouble() >= 0.6 && radiusSet) || bottomSheetInitFromResume) {
                radiusSet = false
                setRadius(bottomSheet as MaterialCardView, false)
                binding.searchBar.setInvisible(true)
                searchDelegate?.setupListeners()
            } else if (slideOffset.toDouble() < 0.6 && !radiusSet) {
                radiusSet = true
                setRadius(bottomSheet as MaterialCardView, true)
                binding.searchBar.setVisible(true)
                // fabVisible still holds the previous event's value here, because
                // animateRecyclerPositionByTranslation runs at the end of onSlide.
                if (!fabVisible && viewModel.currentMode == HomeViewModel.HomeMode.START) {
                    searchDelegate?.unbindDisruptionRecycler(binding.homeDisruptionNotificationRecycler)
                }
            }

            // Between 0.75 and 0.85 neither branch runs, so small drags near the top do not flip
            // the search state back and forth.
            if ((slideOffset.toDouble() >= 0.85 && searchHidden) || bottomSheetInitFromResume) {
                searchDelegate?.setBottomSheetExpanded(true)
                // On the resume path the expanded state is set without changing the search bar
                // background color.
                if (!bottomSheetInitFromResume) {
                    setSearchBarBackgroundColor(true)
                }
                bottomSheetInitFromResume = false
                searchHidden = false
            } else if (slideOffset.toDouble() < 0.75 && !searchHidden) {
                searchHidden = true
                searchDelegate?.setBottomSheetExpanded(false)
                setSearchBarBackgroundColor(false)
            }
            animateRecyclerPositionByTranslation(slideOffset)
        }

        override fun onStateChanged(
            bottomSheet: View,
            newState: Int,
        ) {
            // The list scrolls back to its first item only when the reported state is 6.
            if (view != null && newState == 6) {
                homeRecyclerView?.scrollToPosition(0)
            }
        }
    }

/**
 * [AnchorBottomSheetBehavior.BottomSheetCallback] for the around-me state: handles slide offset transitions,
 * padding adjustments, and radius changes.
 */
fun HomeFragment.createAroundMeCallback(): AnchorBottomSheetBehavior.BottomSheetCallback =
    object : AnchorBottomSheetBehavior.BottomSheetCallback {
        private var radiusSet = false
        private var searchHidden = false
        private val upDirection = 1
        private val downDirection = -1
        private var lastDirection = 0
        private var lastOffset: Float? = null
        // Read once, on the first padding update; if searchDelegate is null then, the value stays
        // 0 for this callback.
        private val searchHeight by lazy { searchDelegate?.getPeekHeight() ?: 0 }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float,
        ) {
            if (view == null) return

            if (lastOffset == null) {
                lastOffset = slideOffset
            } else {
                if (lastOffset == slideOffset) {
                    return
                }
                lastDirection = if (slideOffset > (lastOffset ?: 0f)) upDirection else if (slideOffset < (lastOffset ?: 0f)) downDirection else lastDirection
                lastOffset = slideOffset

                if (slideOffset.toDouble() > 0.5) {
                    // Maps offsets 0.5 to 1.0 onto 0 to 1; offset 0.75 with searchHeight 200 gives
                    // a top padding of 100.
                    val exceedingRatio = (slideOffset.toDouble() - 0.5) * 2
                    aroundMeRecyclerView?.setPadding(
                        0,
                        (searchHeight * exceedingRatio).toInt(),
                        0,
                        recyclerPaddingDefault,
                    )
                    if (slideOffset < 1.0f) {
                        if (lastDirection == upDirection) {
                            aroundMeRecyclerView?.scrollToPosition(0)
                        }
                    }
                }
            }

            // Applies in both around-me modes; the map padding flag is true only while
            // bottomSheetModeChanging is false.
            if (bottomSheet.top > bottomSheetOffset && (
                    viewModel.currentMode == HomeViewModel.HomeMode.AROUND_ME ||
                        viewModel.currentMode == HomeViewModel.HomeMode.AROUND_ME_DETAIL
                )
            ) {
                setMapPadding((bottomSheet as MaterialCardView).top, bottomSheet.height, !bottomSheetModeChanging)
            }

            if (slideOffset < 0.85) {
                bottomSheetInitFromResume = false
            }

            // The fab container is hidden at 0.6 or more and shown again below it, in step with
            // the radius change.
            if ((slideOffset >= 0.6 && radiusSet) || bottomSheetInitFromResume) {
                radiusSet = false
                setRadius(bottomSheet as MaterialCardView, false)
                binding.fabContainer.setInvisible(true)
            } else if (slideOffset < 0.6 && !radiusSet) {
                radiusSet = true
                setRadius(bottomSheet as MaterialCardView, true)
                binding.fabContainer.setVisible(true)
            }

            // Unlike the start callback, listeners are set up here on expansion, and collapsing
            // binds the disruption recycler to the search delegate.
            if ((slideOffset >= 0.85 && searchHidden) || bottomSheetInitFromResume) {
                searchDelegate?.setupListeners()
                searchDelegate?.setBottomSheetExpanded(true)
                if (!bottomSheetInitFromResume) {
                    setSearchBarBackgroundColor(true)
                }
                bottomSheetInitFromResume = false
                searchHidden = false
            } else if (slideOffset < 0.75 && !searchHidden) {
                searchHidden = true
                searchDelegate?.bindDisruptionRecycler(binding.homeDisruptionNotificationRecycler)
                searchDelegate?.setBottomSheetExpanded(false)
                setSearchBarBackgroundColor(false)
            }
        }

        override fun onStateChanged(
            bottomSheet: View,
            newState: Int,
        ) {
            Logger2.log("aroundMeCallback : newState : $newState")
            if (view != null && newState == 6) {
                aroundMeRecyclerView?.scrollToPosition(0)
            }
        }
    }

/**
 * [BottomSheetBehavior.BottomSheetCallback] for the detail state: handles slide offset transitions,
 * action button anchoring, and radius changes.
 */
fun HomeFragment.createDetailCallback(): BottomSheetBehavior.BottomSheetCallback =
    object : BottomSheetBehavior.BottomSheetCallback() {
        // Both flags start true, so nothing changes until the sheet first reaches 0.6 for the
        // radius and 0.85 for the search bar.
        private var radiusSet = true
        private var searchHidden = true

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float,
        ) {
            if (view == null) return

            // The offset is computed from the sheet's top rather than from slideOffset; top 300 in
            // a map container 1200 high gives 0.75.
            val slideOffsetCorrectDirection = 1.0f - (bottomSheet.top.toFloat() / binding.mapContainer.height.toFloat())
            // Map padding tracks the sheet only below half height and only in AROUND_ME_DETAIL
            // mode.
            if (slideOffsetCorrectDirection < 0.5f && viewModel.currentMode == HomeViewModel.HomeMode.AROUND_ME_DETAIL) {
                setMapPadding((bottomSheet as MaterialCardView).top, bottomSheet.height, false)
            }

            // Below 0.85 the primary action button is re-anchored on every slide event.
            if (slideOffsetCorrectDirection.toDouble() < 0.85) {
                bottomSheetInitFromResume = false
                anchorViewToBottomSheet(binding.detailPrimaryActionButton, binding.detailBottomSheet)
            }

            if ((slideOffsetCorrectDirection.toDouble() >= 0.6 && radiusSet) || bottomSheetInitFromResume) {
                radiusSet = false
                setRadius(bottomSheet as MaterialCardView, false)
            } else if (slideOffsetCorrectDirection.toDouble() < 0.6 && !radiusSet) {
                radiusSet = true
                setRadius(bottomSheet as MaterialCardView, true)
            }

            // Uses the same hysteresis as the other callbacks; collapsing binds the disruption
            // recycler but never calls setBottomSheetExpanded.
            if ((slideOffsetCorrectDirection.toDouble() >= 0.85 && searchHidden) || bottomSheetInitFromResume) {
                searchDelegate?.setupListeners()
                if (!bottomSheetInitFromResume) {
                    setSearchBarBackgroundColor(true)
                }
                bottomSheetInitFromResume = false
                searchHidden = false
            } else if (slideOffsetCorrectDirection.toDouble() < 0.75 && !searchHidden) {
                searchHidden = true
                searchDelegate?.bindDisruptionRecycler(binding.homeDisruptionNotificationRecycler)
                setSearchBarBackgroundColor(false)
            }
        }

        override fun onStateChanged(
            bottomSheet: View,
            newState: Int,
        ) {
            // When the sheet settles collapsed or half expanded, map padding and the button anchor
            // are refreshed whatever the current mode is.
            if (view != null && (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED)) {
                setMapPadding((bottomSheet as MaterialCardView).top, bottomSheet.height, false)
                anchorViewToBottomSheet(binding.detailPrimaryActionButton, binding.detailBottomSheet)
            }
        }
    }
