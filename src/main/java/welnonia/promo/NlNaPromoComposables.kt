/*
 * Builds a scrollable promotional screen with a full-width hero image, a surface card holding a
 * logo and three description texts, six benefit rows and a primary call-to-action button.
 * NlNaPromoScreen owns the layout and hands button clicks straight to its onClick callback. Apart
 * from the scroll position, it keeps no state. WelnoNiaBenefitItem draws each benefit as a check
 * icon beside one string, in the same rounded surface style as the card.
 */
package welnonia.promo

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources3.R
import buttons.primaryButton
import icons.R as IconsR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import widgets.R as WidgetsR
import widgets.StyledText

/**
 * Takes a string resource id rather than a string and resolves it inside the composable, so
 * callers only pass ids.
 */
@Composable
private fun WelnoNiaBenefitItem(
    @StringRes text: Int,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: fillMaxWidth and background come before padding, so the rounded
    // surface spans the full width and the padding sits inside it, around the icon and text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = MaterialTheme.shapes.medium
            )
            .padding(
                vertical = SpacingTokens.small.resolveSpacing(),
                horizontal = SpacingTokens.medium.resolveSpacing(),
            ),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription keeps accessibility services from announcing the check mark,
        // so only the benefit text is read.
        Image(
            painter = painterResource(R.drawable.id_id_vector_check_line),
            contentDescription = null
        )
        StyledText(
            text = stringResource(id = text),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun NlNaPromoScreen(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // fillMaxSize with verticalScroll lets the column cover the screen yet scroll when its four
    // blocks are taller than the screen, and spacedBy puts a large gap between each block.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(WidgetsR.color.background))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.large.resolveSpacing())
    ) {
        Image(
            painter = painterResource(R.drawable.id_nl_nomad_pass_big_2),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
        // The first horizontal padding acts as an outer margin before the surface is drawn, and
        // the second padding insets the logo and texts within that surface.
        Column(
            modifier = Modifier
                .padding(horizontal = SpacingTokens.large.resolveSpacing())
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = MaterialTheme.shapes.medium
                )
                .padding(
                    vertical = SpacingTokens.small.resolveSpacing(),
                    horizontal = SpacingTokens.medium.resolveSpacing(),
                )
        ) {
            Image(
                painter = painterResource(R.drawable.id_nl_nomad_pass_logo),
                contentDescription = null
            )
            // Only the title gets top padding, which separates it from the logo; the two texts
            // below it have no gap between them.
            Text(
                text = stringResource(id = R.string.id_nomad_pass_promo_description_1),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(top = SpacingTokens.medium.resolveSpacing())
            )
            Text(
                text = stringResource(id = R.string.id_nomad_pass_promo_description_2),
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = stringResource(id = R.string.id_nomad_pass_promo_description_3),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
            modifier = Modifier.padding(horizontal = SpacingTokens.large.resolveSpacing())
        ) {
            WelnoNiaBenefitItem(R.string.id_nomad_pass_promo_benefit_1)
            WelnoNiaBenefitItem(R.string.id_nomad_pass_promo_benefit_2)
            WelnoNiaBenefitItem(R.string.id_nomad_pass_promo_benefit_3)
            WelnoNiaBenefitItem(R.string.id_nomad_pass_promo_benefit_4)
            WelnoNiaBenefitItem(R.string.id_nomad_pass_promo_benefit_5)
            WelnoNiaBenefitItem(R.string.id_nomad_pass_promo_benefit_6)
        }
        // Bottom extraLarge padding leaves room below the button at the end of the scroll.
        primaryButton(
            text = stringResource(id = R.string.id_nomad_pass_promo_button_cta),
            icon = IconsR.drawable.ic_external_link,
            modifier = Modifier
                .padding(horizontal = SpacingTokens.large.resolveSpacing())
                .padding(bottom = SpacingTokens.extraLarge.resolveSpacing()),
            onClick = onClick
        )
    }
}
