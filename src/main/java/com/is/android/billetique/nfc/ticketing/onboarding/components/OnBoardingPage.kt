/*
 * Draws one full-screen onboarding page: an illustration with an optional arc overlay, then a
 * centred title and description read from the given item's resource IDs. The page's opacity
 * follows the shared pager's scroll offset, so it fades while the user swipes between pages.
 */
package com.`is`.android.billetique.nfc.ticketing.onboarding.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.instantTypography
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.onboarding.OnBoardingItem
import kotlin.math.abs

/**
 * The caller supplies the page content and the pager state. The state is only read here, for the
 * fade effect.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnBoardingPage(pageItem: OnBoardingItem, pagerState: PagerState, modifier: Modifier = Modifier) {
    // The alpha is 1 minus the absolute current page offset, so offset 0 gives full opacity and
    // offset 0.3 or -0.3 both give 0.7. The offset belongs to the pager's current page, not to
    // this page, so every page drawn with the same state gets the same alpha at a given moment.
    Column(
        modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.primary)
            .alpha(1 - abs(pagerState.currentPageOffset)),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Later children draw on top, so the arc covers the lower part of the illustration. Both
        // images fill the width and align to the bottom, which lines up their bottom edges.
        Box(contentAlignment = Alignment.BottomCenter) {
            Image(
                painter = painterResource(pageItem.image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            // A boolean resource switches the arc on or off, so each build configuration can
            // choose it without a code change. When it is false, only the illustration is shown.
            if (booleanResource(R.bool.ticketing_onboarding_show_screenshot_arc)) {
                Image(
                    painter = painterResource(R.drawable.onboarding_arc),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The minimum heights on the title and description reserve their space even for short
            // text. This keeps the blocks from shifting as much between pages with different text
            // lengths.
            Text(
                text = stringResource(id = pageItem.title),
                modifier = Modifier
                    .defaultMinSize(minHeight = 92.dp)
                    .padding(horizontal = MaterialTheme.spacings.medium),
                color = MaterialTheme.colors.onPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.instantTypography.listHeaderLarge.copy(
                    fontWeight = FontWeight.Bold,
                    lineHeight = 31.sp
                )
            )

            // The top padding adds a small gap below the title, and the horizontal padding matches
            // the title's side margins.
            Text(
                text = stringResource(id = pageItem.description),
                modifier = Modifier
                    .defaultMinSize(minHeight = 96.dp)
                    .padding(top = MaterialTheme.spacings.small)
                    .padding(horizontal = MaterialTheme.spacings.medium),
                color = colorResource(id = R.color.onBoardingForeground),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1.copy(
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/**
 * The preview renders page one's strings and cover image inside the preview theme, using a newly
 * created pager state.
 */
@OptIn(ExperimentalPagerApi::class)
@Preview(showBackground = true)
@Composable
fun OnBoardingPagePreview() {
    PreviewInstantTheme {
        OnBoardingPage(
            pageItem = OnBoardingItem(R.string.ticketing_onboarding_page1_title, R.string.ticketing_onboarding_page1_description, R.drawable.ticket_cover_people),
            pagerState = PagerState()
        )
    }
}
