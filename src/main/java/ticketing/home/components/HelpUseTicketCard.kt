/*
 * Shows a closable info card whose text is one of two help labels, chosen by the alternate flag.
 */
package ticketing.home.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIds2
import compose.card.ClosableInfoCard

@Composable
internal fun HelpUseTicketCard(
    alternate: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    @StringRes val labelResId =
        if (alternate) {
            ResourceIds2.helpUseTicketAlternateLabel
        } else {
            ResourceIds2.helpUseTicketLabel
        }
    // The label resource is resolved here, so the card gets plain text; the modifier and onClick
    // pass through unchanged.
    ClosableInfoCard(stringResource(labelResId), modifier, onClick)
}
