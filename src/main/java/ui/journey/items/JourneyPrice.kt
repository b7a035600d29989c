/*
 * Shows a journey's price status as a small tinted label. An unknown status shows an
 * unavailable-price string. A price status shows its cost, formatted by PriceFormatter, inside a
 * format string. The text colour and its faint background both derive from one colour resource.
 */
package ui.journey.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import app.routev2.ui.DownloadCertificateState
import app.util.ui.PriceFormatter
import routestrings.ConsentType
import designsystem.ColorIds

@Composable
fun JourneyPrice(
    journeyPrice: DownloadCertificateState.RouteStatus,
    modifier: Modifier = Modifier,
) {
    val base = colorResource(ColorIds.price)
    val text = when (journeyPrice) {
        DownloadCertificateState.RouteStatus.Unknown -> {
            stringResource(ConsentType.priceUnavailable)
        }

        is DownloadCertificateState.RouteStatus.Price -> {
            stringResource(
                StringIds2.journeyPriceFormat,
                PriceFormatter.formatCost(journeyPrice.cost),
            )
        }
    }
    Text(
        style = MaterialTheme.typography.body2.copy(
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
        ),
        color = base,
        text = text,
        modifier = modifier
            .background(base.copy(alpha = 0.05f), RoundedCornerShape(2.dp))
            .padding(
                horizontal = SpacingTokens.spacingXs.resolveSpacing(),
            ),
    )
}
