package qualalin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import coreresources.StringIds
import app.resources4.ColorIds as DesignColors
import design.compose.common.PagerRevealDotIndicator
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing
import onboarding2.PagerNavigationButton
import resources.ResourceIds
import app.preferences.contract.ScreenKey.ScreenKeyBase as OperationType
import app.preferences.contract.ScreenKey.ScreenKeyESECard
import app.preferences.contract.ScreenKey.ScreenKeyEse
import app.preferences.contract.ScreenKey.ScreenKeyHce
import validation.HowToValidateRoute
import kotlin.math.abs

/**
 * Screen that explains how to validate a ticket.
 * The HCE flow shows a two-page pager; the eSE flows show a single page.
 *
 * @param route The route passed on to the guide pages.
 * @param operationType Selects the guide variant and page count.
 * @param modifier Optional modifier.
 * @param onClose Passed to the navigation button.
 */
@Composable
fun HowToValidateTicketScreen(
    route: HowToValidateRoute,
    operationType: OperationType,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {}
) {
    // The when in pageCountFor must cover every OperationType, so adding a type will not compile
    // until it is given a page count here.
    val pageCount = operationType.pageCountFor()

    // The pager's page count comes only from operationType, so HCE gets pages 0 and 1 and eSE gets
    // page 0.
    val pagerState = rememberPagerState(pageCount = { pageCount })

    // Top padding equal to the status bar height keeps the content from being drawn under the
    // status bar.
    val statusBarInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(DesignColors.background))
            .padding(top = statusBarInset),
        verticalArrangement = Arrangement.Top
    ) {
        // weight(1f) gives the pager all the height that the indicator and button leave over.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            PageContent(
                operationType = operationType,
                route = route,
                pageIndex = page
            )
        }
        // Dots are shown only when there is more than one page, which is only the HCE flow.
        if (pageCount > 1) {
            // The offset fraction is signed by swipe direction; abs passes only its size, so the
            // indicator gets no direction.
            PagerRevealDotIndicator(
                pagerCount = pagerState.pageCount,
                currentPage = pagerState.currentPage,
                pageOffset = abs(pagerState.currentPageOffsetFraction),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(resolveSpacing(Spacing.sm)),
                dotColor = colorResource(DesignColors.activeDot),
                inactiveDotColor = colorResource(DesignColors.dot)
            )
        }
        PagerNavigationButton(
            pagerState = pagerState,
            finishTextRes = ResourceIds.howToValidateAction,
            onFinish = onClose
        )
    }
}

/**
 * Returns the number of guide pages for this operation type.
 * The HCE flow has two pages; the eSE flows have one page each.
 */
private fun OperationType.pageCountFor(): Int = when (this) {
    // These counts must match the pages PageContent can draw. HCE uses pageIndex 0 and 1.
    ScreenKeyHce -> 2
    ScreenKeyESECard -> 1
    ScreenKeyEse -> 1
}

@Composable
private fun PageContent(
    operationType: OperationType,
    route: HowToValidateRoute,
    pageIndex: Int
) {
    when (operationType) {
        ScreenKeyHce -> HceValidationGuideScreen(
            pageIndex,
            route = route
        )

        // Both eSE keys share one single-page screen and ignore pageIndex. isSuccess alone
        // separates the card variant.
        ScreenKeyESECard, ScreenKeyEse -> QualaLinScreen(
            isSuccess = operationType == ScreenKeyESECard,
            route = route
        )
    }
}
