/*
 * Shows the screen that asks the user to install the agent app. It draws a card whose description
 * text depends on the installation target, and layers a waiting alert on top while loading. The
 * InitialisationState supplies both the target and the loading flag. onInstall reaches only the
 * card's button, and onCancel reaches only the alert.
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.textstyles.toAnnotatedString
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.components.ToolbarExtension
import com.`is`.android.billetique.nfc.watch.ui.commons.PrimaryButton
import com.`is`.android.billetique.nfc.watch.ui.init.InitialisationState
import com.`is`.android.billetique.nfc.watch.ui.init.InstallationTarget

/**
 * The caller owns the state and both callbacks. This composable only reads them and forwards the
 * two lambdas unchanged.
 */
@Composable
fun InstallMelrodexAgentScreen(
    state: InitialisationState,
    onInstall: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scoping to state lets target and loading below resolve as properties of InitialisationState.
    with(state) {
        Column(
            modifier = modifier
                .fillMaxHeight()
                .background(color = colorResource(id = R.color.ticketing_window_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Box layers its children in order at the top start, so the card is drawn over the
            // toolbar extension rather than below it.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                ToolbarExtension()
                InstallMelrodexAgentCard(
                    target = target,
                    onInstall = onInstall,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
                        .fillMaxWidth()
                )
            }
        }

        // This is emitted after the Column at the same level, so it is laid out independently of
        // the card; isWaiting mirrors state.loading on every recomposition.
        WaitingWatchAppAlert(
            isWaiting = loading,
            message = R.string.install_watch_app_waiting_message,
            onCancel = onCancel,
        )
    }
}

/**
 * Private card holding the image, title, target-specific description and install button, stacked
 * and centred horizontally.
 */
@Composable
private fun InstallMelrodexAgentCard(
    target: InstallationTarget,
    onInstall: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.wrapContentHeight(),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier
                .padding(all = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_nfc_agent),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 60.dp)
                    .height(100.dp)
                    .widthIn(min = 100.dp),
            )

            Text(
                text = stringResource(id = R.string.install_watch_agent_title),
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
            )

            // The chosen string is parsed as HTML in compact mode and converted to an
            // AnnotatedString, so its markup can be rendered by Compose Text instead of appearing
            // as raw tags.
            Text(
                text = HtmlCompat.fromHtml(
                    stringResource(
                        id = when (target) {
                            // Because the when is used as a value, it must cover every
                            // InstallationTarget case, so a new case needs its own description
                            // string here.
                            InstallationTarget.PHONE -> R.string.install_watch_agent_description_on_phone
                            InstallationTarget.WATCH -> R.string.install_watch_agent_description_on_watch
                        }
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toAnnotatedString(),
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                textAlign = TextAlign.Center,
            )

            // Arguments are positional: label resource, then modifier, then the click callback
            // that forwards to onInstall.
            PrimaryButton(
                R.string.install_watch_agent_button,
                Modifier.padding(
                    top = 40.dp, bottom = 20.dp
                ),
                onInstall
            )
        }
    }
}
