/*
 * Shows a guide screen for one solidarity fare discount level. SolidarityGuideScreen maps each
 * SolidarityDiscount value to a set of resource ids. SolidarityScreen lays those ids out as a
 * scrollable column: a title heading, a description, numbered steps, an info line and a centred
 * link that calls navigateToCardContent. Which optional ids are null decides which steps appear
 * and which step carries an extra image.
 */
package solidarity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.resources3.ResourceIds2
import app.resources4.DrawableIds as DrawableIds4
import app.bottombar.DimenIds
import qualalin.StepItem as stepItem
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun SolidarityGuideScreen(solidarityProfile: SolidarityDiscount, modifier: Modifier = Modifier, navigateToCardContent: () -> Unit) {
    // FIFTY and SEVENTY_FIVE differ only in title and badge. Both pass a badge and put
    // reducedFareStepImage in footer, so they show a third step with that image. FREE passes no
    // badge and moves its extra image into notes, so its image sits on step two and there is no
    // step three.
    when (solidarityProfile) {
        SolidarityDiscount.FIFTY ->
            SolidarityScreen(ResourceIds2.fiftyTitle, ResourceIds2.fiftyDescription, ResourceIds2.fiftyImage, ResourceIds2.fiftyIcon, ResourceIds2.fiftyBadge, ResourceIds2.fiftyCaption, null, DrawableIds.reducedFareStepImage, modifier, navigateToCardContent)
        SolidarityDiscount.SEVENTY_FIVE ->
            SolidarityScreen(ResourceIds2.seventyFiveTitle, ResourceIds2.fiftyDescription, ResourceIds2.fiftyImage, ResourceIds2.fiftyIcon, ResourceIds2.seventyFiveBadge, ResourceIds2.fiftyCaption, null, DrawableIds.reducedFareStepImage, modifier, navigateToCardContent)
        SolidarityDiscount.FREE ->
            SolidarityScreen(ResourceIds2.freeTitle, ResourceIds2.fiftyDescription, ResourceIds2.freeImage, ResourceIds2.freeIcon, null, ResourceIds2.freeCaption, DrawableIds.freeFareStepImage, null, modifier, navigateToCardContent)
    }
}

/**
 * All resources arrive as Int ids, and badge, notes and footer may be null. footer is read only
 * when badge is non-null, so a footer passed without a badge is never shown.
 */
@Composable
fun SolidarityScreen(title: Int, description: Int, image: Int, icon: Int, badge: Int?, caption: Int, notes: Int?, footer: Int?, modifier: Modifier, navigateToCardContent: () -> Unit) {
    // verticalScroll comes before both paddings, so the padding is part of the scrolled content
    // and moves with it. The background is applied first, so it covers the whole screen.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = SpacingTokens.contentSpacing.resolveSpacing())
            .padding(top = dimensionResource(DimenIds.screenTopPadding), bottom = SpacingTokens.sectionSpacing.resolveSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(title),
            modifier = Modifier.semantics { heading() },
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(modifier = Modifier.height(SpacingTokens.contentGap.resolveSpacing()))
        Text(
            text = stringResource(description),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(modifier = Modifier.height(SpacingTokens.sectionSpacing.resolveSpacing()))
        // Numbered steps, then the info line and the link to the card content
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.contentSpacing.resolveSpacing())) {
            stepItem(DrawableIds.stepOneIcon, image, 1)
            // notes is attached to step two, while footer goes to step three, so each extra
            // image's position depends on which parameter carries it.
            stepItem(DrawableIds.stepTwoIcon, icon, 2, imageRes = notes)
            // Step three exists only when badge is set. For FREE, the list goes straight from step
            // 2 to the info line.
            badge?.let {
                stepItem(DrawableIds.stepThreeIcon, it, 3, imageRes = footer)
            }
            // The info line is passed no step number, unlike the three steps above it.
            stepItem(DrawableIds4.infoIcon, caption)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                TextButton(
                    onClick = navigateToCardContent,
                    modifier = Modifier,
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Text(text = stringResource(ResourceIds2.cardContentLink))
                }
            }
        }
    }
}
