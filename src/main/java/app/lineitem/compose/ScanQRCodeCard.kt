/*
 * Shows a card with a single secondary button that starts QR code scanning through the caller's
 * onClick. The card draws a 1dp border in a resource colour and a 2dp elevation on the theme's
 * surface colour. Only the top corners are rounded.
 */
package app.lineitem.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.designsystem.button.ButtonDrawables
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import app.ui.button.SecondaryButtonV2 as secondaryButtonV2
import app.resources4.ColorIds

@Composable
fun ScanQRCodeCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The bottom corners have a radius of 0dp, so the bottom edge stays square while only the top
    // corners curve.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
        backgroundColor = MaterialTheme.colors.surface,
        border = BorderStroke(1.dp, colorResource(id = ColorIds.cardBorder)),
        elevation = 2.dp
    ) {
        Column {
            // The button's 50dp horizontal padding is a fixed value, while its vertical padding
            // comes from the large spacing token, so only the vertical part follows the spacing
            // tokens.
            secondaryButtonV2(
                text = stringResource(id = StringIds2.scanQrCode),
                modifier = Modifier
                    .padding(horizontal = 50.dp, vertical = SpacingTokens.spacingLg.resolveSpacing()),
                onClick = onClick,
                icon = ButtonDrawables.ICON_QR
            )
        }
    }
}
