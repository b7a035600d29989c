package lanlalin.externalcard.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.R
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import design.compose.common.AppCard

/**
 * The UI for an NL pass after its eligibility was checked.
 *
 * It displays a title depending on the eligibility, the Altetro pass number when known and a subscription button.
 * The button is primary or secondary depending on whether the pass is eligible or not.
 *
 * @param altetroNumber Altetro pass number.
 * @param isEligible True if the pass is eligible.
 * @param onClickSubscribePass Click listener.
 */
@Composable
fun NlEligibleAltetroPass(altetroNumber: String?, isEligible: Boolean, onClickSubscribePass: () -> Unit) {
    // Spaces the title from the card by SPACING_SM, since these are the only two children of this
    // column.
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.SPACING_SM.resolveSpacing())) {
        Text(
            text = stringResource(
                if (isEligible) R.string.nl_external_card_compatible_title else R.string.nl_external_card_incompatible_title
            ),
            style = MaterialTheme.typography.subtitle1,
        )
        AppCard(modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.padding(SpacingTokens.SPACING_MD.resolveSpacing())) {
                // Icon and texts are read as a single element by accessibility services.
                Row(Modifier.semantics(mergeDescendants = true) {}) {
                    // No content description, because the icon is decorative and the merged row is
                    // announced through its texts alone.
                    Image(
                        painter = painterResource(R.drawable.ic_altetro_pass),
                        contentDescription = null,
                        modifier = Modifier.padding(end = SpacingTokens.SPACING_SM.resolveSpacing()),
                    )
                    Column {
                        Text(
                            text = stringResource(R.string.nl_external_card_dialog_subtitle_label),
                            style = MaterialTheme.typography.subtitle1,
                        )
                        // With no number, both the spacer and the number line are left out, so the
                        // label stands alone with no trailing gap.
                        if (altetroNumber != null) {
                            Spacer(modifier = Modifier.height(SpacingTokens.SPACING_XS.resolveSpacing()))
                            Text(
                                text = stringResource(R.string.nl_external_card_dialog_altetro_number_label, altetroNumber),
                                style = MaterialTheme.typography.caption,
                            )
                        }
                    }
                }
                // Padding on an empty Spacer sizes it to twice the token on each axis, so an 8.dp
                // SPACING_SM would leave a 16.dp gap above the button.
                Spacer(modifier = Modifier.padding(SpacingTokens.SPACING_SM.resolveSpacing()))
                if (isEligible) {
                    secondaryButton(text = stringResource(R.string.subscribe_pass_button_label), onClick = onClickSubscribePass)
                } else {
                    primaryButton(text = stringResource(R.string.subscribe_pass_button_label), onClick = onClickSubscribePass)
                }
                // The same doubled gap below the button keeps it clear of the card's bottom edge.
                Spacer(modifier = Modifier.padding(SpacingTokens.SPACING_SM.resolveSpacing()))
            }
        }
    }
}
