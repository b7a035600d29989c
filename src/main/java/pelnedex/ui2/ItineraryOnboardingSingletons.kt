/*
 * Holds the fixed slot contents for the itinerary onboarding screen: an illustration with a bold
 * title, a subtitle with two centered italic lines under it, an underlined call-to-action label,
 * and an empty-state slot that shows OnboardingScreen. Each lambda is created once as a property
 * of the object, so every read returns the same instance. Each text style starts from a typography
 * token and overrides color, weight and alignment through copy.
 */
package pelnedex.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import app.components.IconDescriptions
import app.designtokens.asColor
import app.designtokens.asTextStyle
import app.dallanor.NlpColors
import app.icons2.ColorTokens
import app.icons2.TypographyTokens

import pelnedex.R

/** Composable lambdas used by the onboarding screen. */
internal object ItineraryOnboardingSingletons {
    /**
     * Color.Unspecified keeps the drawable's own colors instead of Icon's default tint; the title
     * adds a 40sp line height on top of the headline token.
     */
    val headerComposable: @Composable ColumnScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.itinerary_onboarding_illustration),
            contentDescription = IconDescriptions.defaultDescription(),
            tint = Color.Unspecified,
        )
        Text(
            stringResource(R.string.itinerary_onboarding_title),
            style = TypographyTokens.headline1Token.asTextStyle().copy(
                color = NlpColors.titleText.asColor(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 40.sp,
            ),
        )
    }

    /**
     * The first subtitle line is placed straight into the caller's ColumnScope; the two italic
     * lines sit in a full-width Column centered horizontally, so they stay centered whatever
     * alignment the outer column uses.
     */
    val subtitleComposable: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.itinerary_onboarding_subtitle),
            style = TypographyTokens.title2Token.asTextStyle().copy(
                color = NlpColors.bodyText.asColor(),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            ),
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This line and the next share one italic style and differ only in their string
            // resource.
            Text(
                stringResource(R.string.itinerary_onboarding_subtitle_intermodal),
                style = TypographyTokens.title2Token.asTextStyle().copy(
                    color = NlpColors.bodyText.asColor(),
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Italic,
                    textAlign = TextAlign.Center,
                ),
            )
            Text(
                stringResource(R.string.itinerary_onboarding_subtitle_dt),
                style = TypographyTokens.title2Token.asTextStyle().copy(
                    color = NlpColors.bodyText.asColor(),
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Italic,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }

    /**
     * Only the label is built here, underlined in the primary color; its RowScope receiver means
     * it can only be placed in a row-scoped slot.
     */
    val textButtonComposable: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.itinerary_onboarding_cta_continue),
            textDecoration = TextDecoration.Underline,
            style = TypographyTokens.title2Token.asTextStyle().copy(
                color = ColorTokens.primary.asColor(),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            ),
        )
    }


    /**
     * Takes no receiver, so it fits wherever a plain composable is expected; it calls
     * OnboardingScreen with no arguments.
     */
    val emptyStateComposable: @Composable () -> Unit = {
        OnboardingScreen()
    }
}
