/*
 * Shows one flat, outlined Card for an empty disruption list. A when picks a string id from the
 * StopType, and the Text resolves it inside the card.
 */
package disruptions.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.StopType
import app.resources4.ColorIds
import com.`is`.android.R

/**
 * The row of a disruption list that has nothing to show: for a group of the given [type], or for
 * the whole tab when [type] is null.
 */
@Composable
internal fun NoDisruptionsCard(type: StopType?, modifier: Modifier = Modifier) {
    val message = when (type) {
        StopType.DISRUPTIONS_TODAY -> R.string.no_disruption_today
        StopType.DISRUPTIONS_THIS_MONTH -> R.string.no_disruption_this_month
        // A null type gives the line-wide message instead of one tied to a period.
        null -> R.string.line_no_disruption
    }
    // Zero elevation with a 1dp card_border stroke gives the card an outline and no shadow.
    Card(
        modifier = modifier.fillMaxWidth(),
        border = BorderStroke(1.dp, colorResource(ColorIds.card_border)),
        elevation = 0.dp,
    ) {
        // The inner padding comes from the regular spacing token, so the gap follows the theme's
        // spacing scale.
        Text(
            text = stringResource(message),
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.regular)),
            style = MaterialTheme.typography.body1,
        )
    }
}
