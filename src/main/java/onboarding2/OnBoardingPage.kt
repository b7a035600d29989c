/*
 * Renders one onboarding pager page: an illustration, with an optional arc over its bottom edge,
 * followed by a centred title and description. The two parts are pushed to the top and bottom by
 * SpaceBetween. The whole page's opacity follows the pager's scroll offset. Background and
 * description colours come from OnBoardingColors, while the title uses the theme's primary content
 * colour.
 */
package onboarding2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import designsystem.R
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing

import kotlin.math.abs

@Composable
fun OnBoardingPage(
    pageItem: OnBoardingItem,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    imageTopPadding: Float? = null,
    colors: OnBoardingColors = OnBoardingDefaults.colors(),
) {
    // currentPageOffsetFraction lies between -0.5 and 0.5, so alpha falls from 1 to 0.5 at half a
    // swipe. Because the value is read from the shared pager state rather than from this page's
    // index, every composed page gets the same alpha.
    Column(
        // Fades the page out while it is being swiped away
        modifier = modifier
            .fillMaxSize()
            .background(color = colors.backgroundColor)
            .alpha(1 - abs(pagerState.currentPageOffsetFraction)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // BottomCenter alignment places the arc overlay on the lower edge of the illustration.
        Box(
            contentAlignment = Alignment.BottomCenter,
        ) {
            // FillWidth with TopCenter alignment scales the image to the page width. If a fixed
            // height is shorter than the scaled image, the bottom is cut off.
            Image(
                painter = painterResource(id = pageItem.image),
                contentDescription = null,
                modifier = Modifier
                    .then(
                        imageTopPadding?.let {
                            // imageTopPadding is used as a width-to-height ratio. For example, 1.5
                            // on a 360 dp wide page gives a 240 dp tall image. When it is null,
                            // the image keeps its own proportions.
                            Modifier.aspectRatio(it)
                        } ?: Modifier
                    )
                    .fillMaxWidth(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth,
            )

            // Only pages whose item sets showArc draw the overlay. Without it, the illustration
            // ends in a straight edge.
            if (pageItem.showArc) {
                // Round surface tinted with the background colour
                Image(
                    painter = painterResource(id = R.drawable.round_surface),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = ColorFilter.tint(
                        color = colors.backgroundColor,
                    ),
                )
            }
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title cannot grow taller than 92 dp, so long text does not push the description
            // further down.
            Text(
                text = stringResource(id = pageItem.title),
                modifier = Modifier
                    .heightIn(max = 92.dp)
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                color = resolveColor(ContentColors.contentPrimary),
                textAlign = TextAlign.Center,
                style = getTypography(TextStyles.h3Bold),
            )

            // heightIn comes before the top padding, so the 96 dp cap includes the spacing above
            // the description.
            Text(
                text = stringResource(id = pageItem.description),
                modifier = Modifier
                    .heightIn(max = 96.dp)
                    .padding(top = resolveSpacing(SpacingTokens.spacingMd))
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                color = colors.foregroundColor,
                textAlign = TextAlign.Center,
                style = getTypography(TextStyles.mdRegular),
            )
        }
    }
}
