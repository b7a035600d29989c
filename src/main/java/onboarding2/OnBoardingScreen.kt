/*
 * Renders a full-screen onboarding flow: a top bar with a skip or close action, a horizontal pager
 * of item pages, a dot indicator and bottom previous/next/finish buttons. A single PagerState,
 * created in OnBoardingScreen, is passed to the pages, the indicator and PagerNavigationButton, so
 * every part follows the same current page and scroll offset. The page-change callback is invoked
 * whenever the current page settles on a new index, and both skip and close route to onSkip when
 * given, otherwise to onFinish. AnimatedTextButton is the shared fading text button used for skip,
 * previous, next and finish.
 */
package onboarding2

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import design.compose.common.PagerRevealDotIndicator
import design.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import kotlin.math.abs
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import theme.dimens

@Composable
public fun OnBoardingScreen(
    items: ImmutableList<OnBoardingItem>,
    modifier: Modifier = Modifier,
    initialPage: Int = 0,
    pageLabelOffset: Float? = null,
    colors: OnBoardingColors = OnBoardingDefaults.colors(),
    parameters: OnBoardingParameters = OnBoardingDefaults.createConfig(),
    onPageChanged: (Int) -> Unit = {},
    onFinish: () -> Unit = {},
    onSkip: (() -> Unit)? = null,
) {
    // Skipping falls back to finishing when no dedicated callback is given
    val onClose = onSkip ?: onFinish
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
    ) {
        // The page count lambda reads items.size, so the pager reflects the list length on each
        // query rather than a value captured once.
        val pagerState = rememberPagerState(initialPage = initialPage) { items.size }
        val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

        // Keyed on the current page, this runs once on first composition with the initial page and
        // again each time the page index changes, so callers also hear about the starting page.
        LaunchedEffect(pagerState.currentPage) {
            onPageChanged(pagerState.currentPage)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = statusBarPadding),
        ) {
            // On the last page the close icon replaces the skip button only when the flag is set;
            // otherwise the skip button stays composed there but fades out, keeping the top bar's
            // height unchanged.
            if (pagerState.currentPage == items.lastIndex && parameters.showCloseButtonOnLastPage) {
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            top = resolveSpacing(SpacingTokens.spacingLg),
                            end = resolveSpacing(SpacingTokens.spacingLg),
                        ),
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            } else if (parameters.showIgnoreButton) {
                AnimatedTextButton(
                    textRes = R.string.onboarding_skip,
                    visible = pagerState.currentPage != items.lastIndex,
                    modifier = Modifier.align(Alignment.TopEnd),
                    colorRes = R.color.onboarding_skip_text,
                    onClick = onClose,
                )
            }
        }

        // The weight lets the pager fill all height left after the top bar, indicator and bottom
        // buttons are measured.
        Box(modifier = Modifier.weight(1f)) {
            HorizontalPager(state = pagerState) { page ->
                OnBoardingPage(
                    items[page],
                    pagerState,
                    imageTopPadding = pageLabelOffset,
                    colors = colors,
                )
            }
        }

        // The offset fraction is signed by swipe direction, roughly from -0.5 to 0.5; only its
        // magnitude is passed, so a drag at -0.3 and one at 0.3 both reach the indicator as 0.3.
        PagerRevealDotIndicator(
            pagerState.pageCount,
            pagerState.currentPage,
            abs(pagerState.currentPageOffsetFraction),
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(10.dp),
            colors.dotActiveColor,
            colors.dotInActiveColor,
        )

        PagerNavigationButton(
            pagerState = pagerState,
            finishTextRes = parameters.lastPageResId,
            onFinish = onFinish,
        )
    }
}

/**
 * Wraps a text button in a padded box whose minimum height is the theme's button height, fading
 * the button in and out with visible while the box keeps its place in the layout.
 */
@Composable
fun AnimatedTextButton(
    textRes: Int,
    visible: Boolean,
    modifier: Modifier = Modifier,
    colorRes: Int = R.color.onboarding_button_text,
    onClick: () -> Unit = {},
) {
    val verticalPadding = resolveSpacing(SpacingTokens.spacingSm)
    // The minimum height keeps the slot's size while the button is hidden
    Box(
        modifier = modifier
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg), vertical = verticalPadding)
            .heightIn(min = dimensionResource(MaterialTheme.dimens.buttonMinHeight)),
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            TextButton(
                onClick = onClick,
                modifier = Modifier,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = colorResource(id = colorRes),
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                // The label is uppercased at display time, so string resources can be stored in
                // normal case.
                Text(text = stringResource(textRes).uppercase())
            }
        }
    }
}

/**
 * Shows previous at the start edge and next or finish at the end edge, with visibility derived
 * from the pager's current page; previous and next animate the shared pager state by one page.
 */
@Composable
fun PagerNavigationButton(
    pagerState: PagerState,
    finishTextRes: Int,
    modifier: Modifier = Modifier,
    nextTextRes: Int = R.string.onboarding_next,
    previousTextRes: Int = R.string.onboarding_previous,
    onFinish: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    // Recomputed only when the page count changes; with three pages lastPage is 2, so next is
    // visible on pages 0 and 1 and finish on page 2.
    val lastPage = remember(pagerState.pageCount) { pagerState.pageCount - 1 }
    Box(
        modifier = modifier.fillMaxWidth(),
    ) {
        AnimatedTextButton(
            textRes = previousTextRes,
            visible = pagerState.currentPage != 0,
            modifier = Modifier.align(Alignment.CenterStart),
            onClick = {
                if (pagerState.currentPage > 0) {
                    // The bounds check stops a tap that lands while the button is still fading out
                    // from requesting a page below 0; the scroll suspends, so it runs in the
                    // composition's coroutine scope.
                    scope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                    }
                }
            },
        )
        AnimatedTextButton(
            textRes = nextTextRes,
            visible = pagerState.currentPage != lastPage,
            modifier = Modifier.align(Alignment.CenterEnd),
            onClick = {
                if (pagerState.currentPage < lastPage) {
                    scope.launch {
                        // The target is computed from the current page at launch time, so from
                        // page 1 of 3 this animates to page 2.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            },
        )
        // Finish shares the end slot with next; their visibility conditions are opposite, so at
        // any settled page only one of the two is shown.
        AnimatedTextButton(
            textRes = finishTextRes,
            visible = pagerState.currentPage == lastPage,
            modifier = Modifier.align(Alignment.CenterEnd),
            onClick = onFinish,
        )
    }
}
