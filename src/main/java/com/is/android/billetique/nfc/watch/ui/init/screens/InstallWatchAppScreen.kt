/*
 * Shows a full-height install prompt in which a card with an icon, a description and a button is
 * drawn over a toolbar extension. A tap on the button goes straight to the caller's onInstall. The
 * screen keeps no state of its own: state.loading, a waiting message and onCancel are handed to
 * WaitingWatchAppAlert, so the caller must update InitialisationState.
 */
package com.`is`.android.billetique.nfc.watch.ui.init.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.components.ToolbarExtension
import com.`is`.android.billetique.nfc.watch.ui.commons.PrimaryButton
import app.startup.InitialisationState

@Composable
fun InstallWatchAppScreen(
    state: InitialisationState,
    onInstall: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(colorResource(id = R.color.ticketing_window_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box stacks its children, so the card overlaps the toolbar extension instead of sitting
        // below it, and both are anchored at the top start corner.
        Box(contentAlignment = Alignment.TopStart) {
            ToolbarExtension()

            // Padding is applied before fillMaxWidth, so the card spans the full width less 20 dp
            // and has no bottom padding.
            InstallWatchAppCard(
                onInstall = onInstall,
                modifier = Modifier
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                    .fillMaxWidth()
            )
        }
    }

    // This call sits outside the Column, so the alert is emitted as a sibling of the screen
    // content rather than inside it.
    WaitingWatchAppAlert(
        state.loading,
        R.string.install_watch_app_waiting_message,
        onCancel
    )
}

@Composable
private fun InstallWatchAppCard(
    onInstall: () -> Unit,
    modifier: Modifier = Modifier
) {
    // wrapContentHeight sizes the card to its content, not to the full height of the parent.
    Card(
        modifier = modifier.wrapContentHeight(),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon comes from another module's resources. With a null contentDescription,
            // accessibility services skip it.
            Image(
                painter = painterResource(id = com.calberio.authentication.R.drawable.ic_app_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 60.dp)
                    .height(100.dp)
                    .widthIn(min = 100.dp)
            )

            Text(
                text = stringResource(id = R.string.install_watch_app_description),
                modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
                textAlign = TextAlign.Center
            )

            // Arguments are positional: the label resource, the modifier, then the click callback.
            PrimaryButton(
                R.string.install_watch_app_button,
                Modifier.padding(top = 40.dp, bottom = 20.dp),
                onInstall
            )
        }
    }
}
