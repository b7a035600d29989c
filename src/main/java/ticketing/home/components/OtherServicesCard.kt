/*
 * Renders the other-services section: a title marked as an accessibility heading, a spacer, then
 * one card whose click forwards NorreTroClickEvent.OTHER_SERVICES to the caller. It holds no
 * state, and the caller handles the event.
 */
package ticketing.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.heading
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import com.`is`.android.billetique.nfc.ticketing.home.components.HomeTicketingCard

/**
 * With the default empty onAction, clicking the card does nothing, so callers must pass a handler.
 */
@Composable
internal fun OtherServicesCard(
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {},
) {
    // The caller's modifier applies only to this outer Column; the children start from a fresh
    // Modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading semantics let screen readers jump to this title as a section heading.
        Text(
            text = stringResource(R.string.section_other_services_title),
            style = MaterialTheme.typography.headlineMedium,
            modifier = Modifier
                .padding(start = SpacingTokens.SPACING_MD.resolveSpacing())
                .semantics { heading() },
        )
        // The Spacer has no size of its own, so its height comes from padding on both sides, twice
        // SPACING_MD.
        Spacer(
            modifier = Modifier.padding(SpacingTokens.SPACING_MD.resolveSpacing()),
        )
        HomeTicketingCard(
            subtitleRes = R.string.other_services_subtitle,
            titleRes = R.string.other_services_title,
            illustration = OtherServicesCardLambdas.otherServicesIconLambda,
            onClick = { onAction(NorreTroClickEvent.OTHER_SERVICES) },
        )
    }
}
