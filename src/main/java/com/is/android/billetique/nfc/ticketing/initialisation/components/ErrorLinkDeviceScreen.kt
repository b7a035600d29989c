/*
 * Renders a vertically scrollable error card with a header, an info icon, a title, a description
 * and two action buttons. The caller passes two callbacks, both no-ops by default, which the two
 * buttons call. The screen keeps no state of its own besides the remembered scroll position, and a
 * preview draws it with its defaults.
 */
package com.`is`.android.billetique.nfc.ticketing.initialisation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.`is`.android.billetique.nfc.R
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import app.textstyles.toAnnotatedString
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader

@Composable
fun ErrorLinkDeviceScreen(
    modifier: Modifier = Modifier,
    restoreBackup: () -> Unit = {},
    backToHome: () -> Unit = {},
) {
    // The scroll modifier sits on the outer Box, so the header and card scroll together, and on
    // short screens the buttons can still be reached.
    Box(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        SavToolbarHeader(modifier = Modifier.fillMaxWidth())

        // Small spacing pads the card on every side, so it does not touch the screen edges.
        AppCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MaterialTheme.spacings.small)
        ) {
            // The icon, title and description are centred and separated by medium spacing.
            Column(
                modifier = Modifier.padding(MaterialTheme.spacings.medium),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium)
            ) {
                // With a null content description, accessibility services treat the icon as
                // decorative.
                Icon(
                    painter = painterResource(R.drawable.ic_idfm_info),
                    tint = MaterialTheme.colors.primary,
                    contentDescription = null
                )
                // The title keeps the rest of the h4 style and only changes its size to 18sp and
                // its weight to semibold.
                Text(
                    text = stringResource(R.string.install_link_error_subtitle),
                    style = MaterialTheme.typography.h4.copy(
                        fontSize = 18.sp, fontWeight = FontWeight.SemiBold
                    )
                )
                // The description resource is parsed as HTML in compact mode, and
                // toAnnotatedString converts the result so that Compose Text can show it.
                Text(
                    text = HtmlCompat.fromHtml(
                        stringResource(R.string.my_passes_error_description),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toAnnotatedString(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
                // This inner column aligns the buttons to its start and spaces them by small
                // spacing.
                Column(
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The primary button calls restoreBackup, so it does nothing unless the caller
                    // passes a callback.
                    IdfmPrimaryButton(
                        stringResource(R.string.install_link_error_bt_restore_backup),
                        onClick = restoreBackup
                    )
                    IdfmSecondaryButton(
                        stringResource(R.string.install_link_error_bt_back_to_home),
                        onClick = backToHome
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ErrorLinkDevicePreview() {
    PreviewInstantTheme {
        // The preview uses only the defaults, so both buttons do nothing here.
        ErrorLinkDeviceScreen()
    }
}
