/*
 * Builds the lower part of the phone support screen inside a caller's Column: an optional
 * connection-status block, an FAQ button, the ServiceProvidedByStif element and, when a support
 * identifier exists, a support number pushed to the bottom. The connection state decides whether
 * SavConnectStatus appears and which of its branches is drawn. Its login and logout buttons only
 * forward the callbacks passed to SavPhoneBottomScreen. The ColumnScope receiver supplies align
 * and weight, so the function can only be called from inside a Column.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.savphone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.getSpacings
import com.calberio.design.idfm.compose.components.button.TertiaryButton
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.main.SupportNumber
import com.`is`.android.billetique.nfc.sav.ui.norretro.SavUserConnexionState
import com.`is`.android.billetique.nfc.sav.ui.norretro.SupportIdState

/**
 * Data screen display for phone devices
 * @param connexionState the current [SavUserConnexionState]
 * @param supportIdState the supporting identifier, by default [SupportIdState.NoData].
 * @param onFaqClick the action to follow when the FAQ button is clicked.
 * @param requestLogin the action to follow if the user wants to log in.
 * @param showLogoutAlert the action to follow if the user has to be logged out.
 */
@Composable
fun ColumnScope.SavPhoneBottomScreen(
    connexionState: SavUserConnexionState,
    supportIdState: SupportIdState = SupportIdState.NoData,
    onFaqClick: () -> Unit = {},
    requestLogin: () -> Unit = {},
    showLogoutAlert: () -> Unit = {},
) {
    Spacer(Modifier.height(MaterialTheme.getSpacings().small))

    // Only ShowConnexionStatus states draw the status block. For any other state the FAQ button
    // follows the top spacer directly.
    if (connexionState is SavUserConnexionState.ShowConnexionStatus) {
        SavConnectStatus(
            status = connexionState,
            connectToAccount = requestLogin,
            showLogoutAlert = showLogoutAlert,
        )
    }
    TertiaryButton(
        text = stringResource(R.string.ticketing_faq),
        modifier = Modifier,
        enabled = true,
        onClick = onFaqClick,
    )

    // align(Alignment.End) comes from the ColumnScope receiver and pushes this element to the end
    // edge of the column.
    ServiceProvidedByStif(
        modifier = Modifier.padding(vertical = MaterialTheme.getSpacings().small)
            .align(Alignment.End),
    )

    // With NoData neither the spacer nor the number is emitted, so the content stays packed at the
    // top.
    if (supportIdState is SupportIdState.Data) {
        // The weight(1f) spacer takes all leftover height, which places the support number at the
        // bottom of the column. This only works when the caller's Column has a bounded height.
        Spacer(Modifier.weight(1f))
        SupportNumber(
            supportId = supportIdState.supportId,
            modifier = Modifier.padding(vertical = MaterialTheme.getSpacings().medium),
        )
    }
}

/**
 * Draws the title, then the connected or disconnected variant with its action button, and always
 * ends with a full-width divider.
 */
@Composable
private fun SavConnectStatus(
    status: SavUserConnexionState.ShowConnexionStatus,
    modifier: Modifier = Modifier,
    connectToAccount: () -> Unit = {},
    showLogoutAlert: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.sav_connexion_status_hint_title),
            modifier = Modifier.padding(top = MaterialTheme.getSpacings().small),
            style = MaterialTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(MaterialTheme.getSpacings().small))
        // UserConnected is matched by type so that fullName can be read through the smart cast.
        // The else branch compares with == against UserDisconnected, so any other
        // ShowConnexionStatus value shows only the title and the divider.
        if (status is SavUserConnexionState.UserConnected) {
            Text(
                text = stringResource(R.string.sav_connexion_status_connect_as),
                style = MaterialTheme.typography.body2,
            )
            Text(
                text = status.fullName,
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
            )
            // The logout button only calls showLogoutAlert. Logging out is left to that callback.
            TertiaryButton(
                text = stringResource(R.string.ticketing_profile_logout),
                color = MaterialTheme.colors.error,
                enabled = true,
                onClick = showLogoutAlert,
            )
        } else if (status == SavUserConnexionState.UserDisconnected) {
            Text(
                text = stringResource(R.string.sav_connexion_status_user_not_connected),
                style = MaterialTheme.typography.body2,
            )
            // Login is delegated to connectToAccount, which receives requestLogin from
            // SavPhoneBottomScreen.
            TertiaryButton(
                text = stringResource(R.string.ticketing_profile_login),
                enabled = true,
                onClick = connectToAccount,
            )
        }
        Divider(Modifier.fillMaxWidth())
    }
}

@Preview
@Composable
private fun UserLoggedInPreview() {
    PreviewInstantTheme {
        Column {
            // The preview uses an empty full name, so only the "connect as" label shows above the
            // logout button. The other callbacks keep their empty defaults.
            SavPhoneBottomScreen(
                SavUserConnexionState.UserConnected(""),
            )
        }
    }
}

@Preview
@Composable
private fun UserDisconnectedPreview() {
    PreviewInstantTheme {
        Column {
            SavPhoneBottomScreen(SavUserConnexionState.UserDisconnected)
        }
    }
}

@Preview
@Composable
private fun ConnexionNotRequiredPreview() {
    PreviewInstantTheme {
        Column {
            // What this preview draws depends on whether ConnexionNotRequired is a
            // ShowConnexionStatus. If it is not, only the FAQ button and ServiceProvidedByStif
            // appear.
            SavPhoneBottomScreen(SavUserConnexionState.ConnexionNotRequired)
        }
    }
}
