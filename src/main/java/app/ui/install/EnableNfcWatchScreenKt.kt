/*
 * Builds the watch NFC prompt. EnableNfcWatchScreen lays out a full-size column with a background,
 * and its Box stacks the toolbar and EnableNfcWatchCard; after that column it emits
 * WaitingWatchAppAlert, which gets InitialisationState.loading. The card shows a decorative
 * illustration, a centred title and description, and a primary button that receives the screen's
 * onClick, while onCancel goes only to the alert. Neither composable holds state, so the output
 * changes only when the caller recomposes with new arguments.
 */
package app.ui.install

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.IdIds
import app.resources3.ColorIds
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import ticketing.components.ToolbarExtension
import app.startup.InitialisationState
import watch.ui.commons.PrimaryButton

/**
 * Card component for enabling NFC on watch
 */
@Composable
fun EnableNfcWatchCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // wrapContentHeight lets the card's height follow its column, while width comes from the
    // caller's modifier, which the screen sets to fillMaxWidth.
    Card(
        modifier = modifier.wrapContentHeight(),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(IdIds.cardContentPadding)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription marks the illustration as decorative for accessibility
            // services; height is fixed at 100dp and width is at least 100dp.
            Image(
                painter = painterResource(DrawableIds.enableNfcWatchIllustration),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .height(100.dp)
                    .widthIn(min = 100.dp)
            )

            Text(
                text = stringResource(ResourceIds2.enableNfcWatchTitle),
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(ResourceIds2.enableNfcWatchDescription),
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                textAlign = TextAlign.Center
            )

            // The 40dp top padding is the only gap below the description, whose Text has no bottom
            // padding, and the 20dp bottom padding is the only space before the card edge.
            PrimaryButton(
                ResourceIds2.enableNfcWatchButton,
                Modifier.padding(top = 40.dp, bottom = 20.dp),
                onClick
            )
        }
    }
}

/**
 * Main screen component for enabling NFC on watch
 */
@Composable
fun EnableNfcWatchScreen(
    state: InitialisationState,
    onClick: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // WaitingWatchAppAlert is called after this Column instead of inside it, so it sits in the
    // caller's layout scope next to the column rather than in its vertical flow.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(ColorIds.screenBackground))
    ) {
        // Toolbar
        Box {
            // Box places children at its top-start and draws them in order, so the card below is
            // painted over the toolbar, offset only by the screen padding.
            ToolbarExtension()

            val padding = dimensionResource(IdIds.screenPadding)
            // Enable NFC card with image
            EnableNfcWatchCard(
                onClick = onClick,
                modifier = Modifier
                    .padding(start = padding, top = padding, end = padding)
                    .fillMaxWidth()
            )
        }
    }
    // Initialisation alert overlay
    WaitingWatchAppAlert(state.loading, ResourceIds2.waitingWatchAppMessage, onCancel)
}
