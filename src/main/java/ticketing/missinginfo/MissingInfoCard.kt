/*
 * Shows a missing-information alert card with a fixed 80 dp icon tinted in the theme's primary
 * color, and a title and button label taken from string resources. The caller supplies the
 * message, which becomes the card's description, and onCompleteClick, which runs when the primary
 * button is pressed. The modifier is passed straight through to AlertCard.
 */
package ticketing.missinginfo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import compose.card.AlertCard
import androidx.compose.ui.unit.Dp
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource

@Composable
fun MissingInfoCard(
    message: String,
    onCompleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val iconRes = DrawableIds.missingInfoIcon
    val iconSize = Dp(80f)
    val iconTintColor = MaterialTheme.colors.primary

    val titleText = stringResource(ResourceIds2.missingInfoTitle)
    val actionText = stringResource(ResourceIds2.completeInfoAction)

    AlertCard(
        iconRes = iconRes,
        title = titleText,
        description = message,
        modifier = modifier,
        iconTint = iconTintColor,
        primaryButtonText = actionText,
        onPrimaryClick = onCompleteClick,
        iconSize = iconSize
    )
}
