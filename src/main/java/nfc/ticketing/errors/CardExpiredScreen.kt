/*
 * Draws the expired-card alert: a vertically scrollable column holding one alert card whose title,
 * body and button labels all come from string resources and whose icon is the shared lambda from
 * CardExpiredErrorSingletons. showCardExpiredScreen only forwards its two actions to
 * CardExpiredScreen.
 */
package nfc.ticketing.errors

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import compose.card.AlertCardWithBody
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2

/**
 * This composable displays a Column containing :
 * - an [AlertCardWithBody]
 *
 * @param primaryAction the action execute by the primary button
 * @param secondaryAction the action execute by the secondary button
 */
@Composable
fun CardExpiredScreen(
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {}
) {
    // Scrolling keeps the card's content reachable when the text and padding are taller than the
    // available height.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The secondary button is enabled here; with the default empty lambdas, as the preview
        // uses, either click does nothing.
        AlertCardWithBody(
            title = stringResource(ResourceIds2.pm_payment_payment_request_failed_title),
            text = stringResource(ResourceIds2.pm_payment_header_alert_description_card),
            modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
            primaryText = stringResource(ResourceIds2.ep_mobile_payment_primary_button_try_again),
            secondaryEnabled = true,
            secondaryText = stringResource(ResourceIds2.ep_payment_media_support),
            onPrimaryClick = primaryAction,
            onSecondaryClick = secondaryAction,
            icon = CardExpiredErrorSingletons.contentLambda
        )
    }
}

/**
 * The defaults mirror those of CardExpiredScreen, so callers may omit either action.
 */
@Composable
fun showCardExpiredScreen(
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = { }
) {
    CardExpiredScreen(
        primaryAction = primaryAction,
        secondaryAction = secondaryAction
    )
}
