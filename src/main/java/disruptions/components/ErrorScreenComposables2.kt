/*
 * Shows a full-screen, centered error state made of an illustration, a message and a retry button,
 * and passes the button click to the caller's onRetry callback.
 */
package disruptions.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources6.BikeResIds
import app.resources4.ColorIds
import app.resources.StringIds
import app.resources6.StringIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * The caller's modifier is applied only to the outer Box, and the screen keeps no state of its
 * own.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit
) {
    // fillMaxSize makes the Box fill the available area, so the Column's center alignment places
    // the content in the middle of the screen.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services skip the image and the message
            // text carries the meaning. The image is always drawn at 48 dp.
            Image(
                painter = painterResource(id = BikeResIds.errorIllustration),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            Text(
                text = stringResource(StringIds2.errorMessage),
                textAlign = TextAlign.Center
            )
            // Container and label colors come from color resources, not from theme defaults.
            Button(
                onClick = onRetry,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(ColorIds.retryButtonBackground),
                    contentColor = colorResource(ColorIds.retryButtonText)
                )
            ) {
                Text(text = stringResource(StringIds.errorScreenButtonLabel))
            }
        }
    }
}
