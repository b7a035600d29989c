/*
 * Draws a text button for a place link: an optional place icon, a label chosen from the link kind,
 * and a trailing link icon. The button is kept at least the minimum interactive size.
 * getLabelResId maps each kind to its string resource. The composable remembers that id keyed on
 * type, so it is recomputed only when type changes.
 */
package app.ui.button

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import design.compose.common.AppIconRes
import design.compose.common.AppStringRes2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.resources4.StringIds
import transit.schedule.DepartureResponse.PlaceLink.LinkKind

/**
 * Text button linking to a place, labelled after its [type].
 *
 * @param type Kind of place the button links to.
 * @param modifier Modifier to apply to the button.
 * @param showIcon Whether to show the leading icon.
 * @param textDecoration Text decoration to apply.
 * @param onClick Click handler.
 */
@Composable
fun PlaceLinkButton(
    type: LinkKind,
    modifier: Modifier = Modifier,
    showIcon: Boolean = true,
    textDecoration: TextDecoration = TextDecoration.None,
    onClick: () -> Unit,
) = TextButton(
    onClick = onClick,
    modifier = modifier.minimumInteractiveComponentSize(),
    content = {
        if (showIcon) {
            // This icon has no content description, so it is decorative and accessibility reads
            // the label and the trailing icon's description instead.
            Icon(
                painter = painterResource(id = AppIconRes.placeIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            // The spacer sits inside the showIcon branch, so hiding the icon also removes its gap
            // before the label.
            Spacer(modifier = Modifier.width(resolveSpacing(SpacingTokens.small)))
        }
        val labelRes = remember(type) { getLabelResId(type) }
        Text(
            text = stringResource(id = labelRes),
            textDecoration = textDecoration,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge,
        )
        Spacer(modifier = Modifier.width(resolveSpacing(SpacingTokens.small)))
        Icon(
            painter = painterResource(id = DrawableIds.linkIcon),
            contentDescription = stringResource(id = StringIds.linkIconDescription),
            modifier = Modifier.size(16.dp),
        )
    },
)

/**
 * STATION and STOP each map to their own label string id, which the button passes to
 * stringResource.
 */
fun getLabelResId(type: LinkKind) = when (type) {
    LinkKind.STATION -> AppStringRes2.stationLabel
    LinkKind.STOP -> AppStringRes2.stopLabel
}
