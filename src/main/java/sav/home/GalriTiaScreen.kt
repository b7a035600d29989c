/*
 * Renders support groups as a vertically scrolling column of cards followed by a footer text. Each
 * entry in groupItems becomes one SavPhoneCard, and every card shares the same click callback.
 */
package sav.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.resources3.ColorIds
import app.resources3.DimenIds
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import kotlinx.collections.immutable.ImmutableList
import app.sav2.GalriTiaItem
import sav.phone.ui.SavPhoneCard

@Composable
fun GalriTiaScreen(
    groupItems: ImmutableList<GalriTiaItems>,
    onItemClick: (GalriTiaItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The background comes before verticalScroll, so it fills the
    // fixed viewport rather than scrolling. Both paddings come after it, so they are applied
    // inside the scrolled content and move with it. The two paddings add up, so the bottom edge
    // gets the screen padding plus the extra bottom dimension.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorResource(ColorIds.colorSlot26))
            .verticalScroll(rememberScrollState())
            .padding(SpacingTokens.spacingScreenPadding.resolveSpacing())
            .padding(bottom = dimensionResource(DimenIds.galriTiaBottomPadding)),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        horizontalAlignment = Alignment.Start,
    ) {
        // Groups appear in list order, with spacedBy gaps between cards and before the footer. An
        // empty list leaves only the footer.
        for (items in groupItems) {
            SavPhoneCard(
                title = items.titlesRes,
                onItemClick = onItemClick,
                items = items.items,
            )
        }
        // The footer keeps the theme's bodyMedium style and overrides only letter spacing and line
        // height.
        Text(
            text = stringResource(ResourceIds2.galriTiaFooter),
            style = MaterialTheme.typography.bodyMedium.copy(letterSpacing = 0.04.em, lineHeight = 18.sp),
        )
    }
}
