/*
 * Shows a screen telling the user that a required service is not installed, with two ways to
 * respond. A toolbar header sits above a scrollable column. The column holds an info card with a
 * warning icon and a continue button, followed by a text button. Each button only forwards its
 * click to the lambda the caller passes in. Both lambdas default to doing nothing.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.card.IdfmCardInfo
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R

/**
 * Any state or navigation is left to the caller, which reacts through the two click lambdas.
 */
@Composable
fun ServiceNotInstalledScreen(
    modifier: Modifier = Modifier,
    onClickContinue: () -> Unit = {},
    onClickCantInstall: () -> Unit = {},
) {
    // Box layers its children from the top-start corner, so the Column is drawn after, and over,
    // the header rather than below it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        SavToolbarHeader(modifier = Modifier.fillMaxWidth())
        // Scroll comes before padding in the chain, so the padding is part of the scrolled content
        // and moves with it instead of staying fixed at the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = MaterialTheme.spacings.small)
                .padding(horizontal = MaterialTheme.spacings.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            IdfmCardInfo(
                message = stringResource(R.string.service_not_installed_message),
                primaryButtonText = stringResource(R.string.ticketing_button_continue),
                primaryButtonClick = onClickContinue,
                content = {
                    Icon(
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        imageVector = Icons.Filled.Warning,
                        contentDescription = null,
                    )
                }
            )
            // The button text fills the button's width and is centred.
            TextButton(
                modifier = Modifier.padding(
                    horizontal = MaterialTheme.spacings.extraSmall,
                    vertical = MaterialTheme.spacings.small
                ),
                onClick = onClickCantInstall,
                content = {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.service_not_installed_action_close),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1,
                    )
                }
            )
        }
    }
}

@Composable
@Preview
fun ServiceNotInstalledScreenPreview() {
    PreviewInstantTheme {
        // Uses the default no-op callbacks, so tapping either button in the preview does nothing.
        ServiceNotInstalledScreen()
    }
}
