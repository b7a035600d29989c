/*
 * Draws the closing card of a demat as one centred column: a success icon, a title, a centred
 * description, then two buttons. The composable holds no state of its own, and each button click
 * goes straight to the callback the caller passes in, so where the flow goes next is the caller's
 * choice.
 */
package app.lordavo.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import billetique.R
import design.compose.common.AppCard

/**
 * The end of a demat: the NA is on the phone. Done closes the flow; the second button shows how
 * to validate with it.
 */
@Composable
fun DematConfirmationContent(
    onDone: () -> Unit,
    onHowToValidate: () -> Unit,
) {
    AppCard {
        // One spacing token is both the card's inner padding and the gap between children, so
        // changing it moves both.
        Column(
            modifier = Modifier.fillMaxWidth().padding(SpacingTokens.spacingLg.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Color.Unspecified keeps the drawable's own colours rather than tinting it, and the
            // null description leaves the icon out of accessibility announcements.
            Icon(painter = painterResource(R.drawable.ic_success), contentDescription = null, tint = Color.Unspecified)
            Text(text = stringResource(R.string.transferSuccessTitle), style = MaterialTheme.typography.titleLarge)
            Text(text = stringResource(R.string.transferSuccessDescription), textAlign = TextAlign.Center)
            PrimaryButton(text = stringResource(R.string.success_primary_button), onClick = onDone)
            SecondaryButton(text = stringResource(R.string.howToValidateAction), onClick = onHowToValidate)
        }
    }
}
