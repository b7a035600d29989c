/*
 * Renders the screen section shown when there is no pass: a heading, then a full-width card
 * holding an icon with the card title, a description and a full-width secondary subscribe button.
 * The caller supplies only the click handler, which the button forwards unchanged. All spacing
 * comes from the design spacing tokens through resolveSpacing.
 */
package lanlalin.externalcard.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import buttons.secondaryButton
import design.compose.common.AppCard
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
internal fun LanlaLinNoPass(
    onClickSubscribeNoPass: () -> Unit,
) {
    // spacedBy inserts a small-token gap between the heading and the card.
    Column(
        verticalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
    ) {
        Text(
            text = stringResource(R.string.nl_dortazo_no_pass_title),
            style = MaterialTheme.typography.bodyLarge,
        )
        // This padding is applied outside the card on every side, while the inner column's
        // medium-token padding spaces the content inside it.
        AppCard(
            modifier = Modifier.fillMaxWidth().padding(resolveSpacing(SpacingTokens.spacingSm)),
            content = {
                Column(
                    modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingMd)),
                ) {
                    // Icon and title are read as a single accessibility node
                    Row(
                        modifier = Modifier.semantics(mergeDescendants = true) {},
                    ) {
                        // The image has no content description, so the merged row is announced
                        // only through the card title text.
                        Image(
                            painter = painterResource(R.drawable.ic_nl_dortazo_card),
                            contentDescription = null,
                            modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.spacingSm)),
                        )
                        Text(
                            text = stringResource(R.string.nl_dortazo_card_title),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                    // padding on an empty Spacer applies to both sides, so the gap equals twice
                    // the small token, for example 16dp if it resolved to 8dp.
                    Spacer(modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)))
                    Text(
                        text = stringResource(R.string.nl_dortazo_no_pass_description),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)))
                    secondaryButton(
                        text = stringResource(R.string.nl_dortazo_no_pass_subscribe),
                        fullWidth = true,
                        onClick = onClickSubscribeNoPass,
                    )
                    // Adds space below the button on top of the column's own bottom padding.
                    Spacer(modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)))
                }
            },
        )
    }
}
