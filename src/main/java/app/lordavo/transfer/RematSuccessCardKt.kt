/*
 * Shows a confirmation card when a remat succeeds. The card holds a centered column with a success
 * icon and title side by side, then a centered description, then a primary button that calls
 * onPrimaryClick. RematSuccessCard applies the caller's modifier to the AppCard only. The inner
 * content sets its own full width and padding, so callers control the card's placement but not its
 * inner layout.
 */
package app.lordavo.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.PrimaryButton
import common.R as CommonR
import design.compose.common.AppCard
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun RematSuccessCard(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit,
) {
    AppCard(modifier = modifier) {
        RematSuccessContent(
            onPrimaryClick = onPrimaryClick
        )
    }
}

@Composable
private fun RematSuccessContent(
    onPrimaryClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SpacingTokens.spacingLg.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription treats the icon as decorative, because the title next to
            // it carries the meaning. Color.Unspecified draws the drawable in its own colors
            // instead of tinting it.
            Icon(
                painter = painterResource(id = R.drawable.ic_success),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(id = R.string.remat_success_title),
                style = MaterialTheme.typography.h5
            )
        }
        Text(
            text = stringResource(id = R.string.remat_success_description),
            textAlign = TextAlign.Center
        )
        // The button label comes from the common resources, not from the transfer strings used
        // above.
        PrimaryButton(
            text = stringResource(id = CommonR.string.success_primary_button),
            onClick = onPrimaryClick
        )
    }
}
