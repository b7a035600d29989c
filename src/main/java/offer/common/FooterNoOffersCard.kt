/*
 * Draws a full-width card holding a title, a subtitle line and a full-width secondary button whose
 * click runs onClick. All texts arrive ready to show.
 */
package offer.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.SecondaryButtonV2

/** The card closing an offer list that has no offer to show: a title, a line and one button. */
@Composable
fun FooterNoOffersCard(
    title: String,
    subtitle: String,
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the medium padding after it, so that padding sits
    // outside the card as a margin. The Column's padding below spaces the content inside the card.
    Card(modifier = modifier.fillMaxWidth().padding(resolveSpacing(SpacingTokens.medium))) {
        Column(modifier = Modifier.padding(resolveSpacing(SpacingTokens.medium))) {
            Text(text = title, style = MaterialTheme.typography.h6)
            Text(text = subtitle, style = MaterialTheme.typography.body2)
            SecondaryButtonV2(text = buttonText, modifier = Modifier.fillMaxWidth(), onClick = onClick)
        }
    }
}
