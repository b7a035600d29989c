/*
 * Holds reusable composable lambdas for the ticketing card: the action badge icon the card draws,
 * a plain circular placeholder illustration, and a preview that combines the placeholder with
 * preview strings.
 */
package com.`is`.android.billetique.nfc.ticketing.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import designsystem.R as DesignSystemR
import localization.R as LocalizationR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

internal object HomeTicketingCardComposables {
    /**
     * The icon is decorative with no content description, tinted with the theme's secondary color
     * and padded by the extra-small spacing inside the badge surface.
     */
    val bodyLambda : @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(DesignSystemR.drawable.ic_card_action),
            contentDescription = null,
            tint = MaterialTheme.colors.secondary,
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingXs))
        )
    }

    /**
     * A 40 dp circle filled with the surface color, with no image inside.
     */
    val cardLambda : @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(MaterialTheme.colors.surface, CircleShape)
        )
    }

    val previewLambda : @Composable () -> Unit = @Composable {
        // Only the required arguments are passed, so the defaults apply: hasAction shows the
        // badge, and with onClick null the card is not clickable.
        HomeTicketingCard(
            subtitleRes = LocalizationR.string.ticketing_card_preview_subtitle,
            titleRes = LocalizationR.string.ticketing_card_preview_title,
            illustration = cardLambda
        )
    }
}
