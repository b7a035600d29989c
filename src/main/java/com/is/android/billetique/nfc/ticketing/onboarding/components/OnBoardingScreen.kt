/*
 * Renders a full-screen, swipeable onboarding flow over the given items: a skip action at the top,
 * a pager in the middle, then a dot indicator and previous, next and start actions at the bottom.
 * One pager state drives all of it. Its current page decides which buttons fade in or out, and the
 * previous and next buttons scroll it from a coroutine scope tied to the composition. Skip and
 * start both call the same finish callback. AnimatedTextButton keeps its height while hidden, so
 * the rows do not jump vertically.
 */
package com.`is`.android.billetique.nfc.ticketing.onboarding.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import design.compose.common.PagerRevealDotIndicator
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.buttons
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.onboarding.OnBoardingItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnBoardingScreen(
    items: ImmutableList<OnBoardingItem>,
    modifier: Modifier = Modifier,
    initialPage: Int = 0,
    finishOnboarding: () -> Unit = {},
) {
    // The state is remembered across recompositions, so initialPage is only read when the screen
    // first composes.
    val state = rememberPagerState(initialPage = initialPage)
    // Only the skip button gets this top inset, since the Column itself adds no system-bar
    // padding.
    val topPadding = WindowInsets.systemBars.asPaddingValues().calculateTopPadding()
    // Page animations are suspending calls, so clicks launch them here; they are cancelled if the
    // screen leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.primary),
    ) {
        // Skip ends onboarding at once without scrolling, and uses a dimmer foreground colour than
        // the bottom actions.
        AnimatedTextButton(
            title = R.string.onboarding_ticketing_ignore,
            // Hidden on the last page, where the start button is shown
            visible = state.currentPage != items.lastIndex,
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = topPadding),
            onClick = finishOnboarding,
            colorRes = R.color.onBoardingForegroundActionsNotImportant,
        )

        // weight(1f) gives the pager whatever height is left after the skip button, indicator and
        // bottom row are measured.
        Box(
            modifier = Modifier
                .weight(1f)
                .background(MaterialTheme.colors.primary),
        ) {
            HorizontalPager(
                count = items.size,
                state = state,
            ) { index ->
                OnBoardingPage(items[index], pagerState = state)
            }
        }

        // The page offset lets the dots follow a swipe between pages instead of jumping only when
        // the page settles.
        PagerRevealDotIndicator(
            pageCount = state.pageCount,
            selectedPage = state.currentPage,
            currentPageOffset = state.currentPageOffset,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(10.dp),
            primaryColor = colorResource(id = R.color.onBoardingSelectedDot),
            secondaryColor = colorResource(id = R.color.onBoardingUnSelectedDot),
        )

        // Bottom navigation (previous - next - start)
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The guard inside onClick still matters because a fading-out button stays composed
            // and clickable until its exit animation ends.
            AnimatedTextButton(
                title = R.string.onboarding_ticketing_previous_step,
                visible = state.currentPage != 0,
                modifier = Modifier
                    .align(Alignment.CenterStart),
                onClick = {
                    if (state.currentPage > 0) {
                        coroutineScope.launch {
                            state.animateScrollToPage(page = state.currentPage - 1)
                        }
                    }
                },
            )

            // Next and start share the CenterEnd slot and are never visible together, so on the
            // last page one cross-fades into the other. With an empty list, lastIndex is -1: next
            // stays visible on page 0, but its guard (0 < -1) is false, so tapping does nothing.
            AnimatedTextButton(
                title = R.string.onboarding_ticketing_next_step,
                visible = state.currentPage != items.lastIndex,
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                onClick = {
                    if (state.currentPage < items.lastIndex) {
                        coroutineScope.launch {
                            state.animateScrollToPage(page = state.currentPage + 1)
                        }
                    }
                },
            )

            AnimatedTextButton(
                title = R.string.onboarding_ticketing_start,
                visible = state.currentPage == items.lastIndex,
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                onClick = finishOnboarding,
            )
        }
    }
}

/**
 * Takes a string resource id for title and a colour resource id for colorRes, and fades the button
 * in or out by visible.
 */
@Composable
fun AnimatedTextButton(
    title: Int,
    visible: Boolean,
    modifier: Modifier = Modifier,
    colorRes: Int = R.color.onBoardingForegroundActions,
    onClick: () -> Unit = {},
) {
    // The height is set on the outer Box, outside AnimatedVisibility, so the slot keeps this
    // height even while the button is hidden.
    val height = dimensionResource(MaterialTheme.buttons.primaryHeight)
    Box(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.medium, vertical = MaterialTheme.spacings.small)
            .height(height),
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            TextButton(
                onClick = onClick,
                modifier = Modifier,
                contentPadding = PaddingValues(0.dp),
            ) {
                Text(
                    text = stringResource(id = title),
                    color = colorResource(id = colorRes),
                )
            }
        }
    }
}

@Preview
@Composable
fun OnboardingScreenPreview() {
    // The preview wraps an empty body in the theme, so it renders no onboarding content.
    PreviewInstantTheme {
    }
}
