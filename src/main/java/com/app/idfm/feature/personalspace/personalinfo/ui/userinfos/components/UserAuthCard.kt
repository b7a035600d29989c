/*
 * Renders a card with the user's email and a masked password and, when settings are present,
 * buttons that pass account-management URLs to the caller. The card keeps no state of its own:
 * each button calls back with a URL read from settings, and the caller decides what to do with it.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.app.idfm.feature.personalspace.R
import design.compose.common.LabelText
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.model.core.data.configuration.Settings

@Composable
fun UserAuthCard(
    email: String,
    settings: Settings?,
    changeEmail: (url: String) -> Unit,
    changePassword: (url: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Two padding calls stack: small top, medium bottom, then medium on both sides; children are
    // spaced by medium.
    Column(
        modifier = modifier
            .padding(top = MaterialTheme.spacings.small, bottom = MaterialTheme.spacings.medium)
            .padding(horizontal = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        LabelText(label = stringResource(R.string.personal_info_mail_label), value = email)
        // The password itself is never shown, only a fixed mask
        LabelText(label = stringResource(R.string.personal_info_password_label), value = "**********")
        // With null settings neither button appears, because both need a URL from it; the email
        // and masked password still show.
        if (settings != null) {
            Column(
                modifier = Modifier.padding(vertical = MaterialTheme.spacings.small),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
                horizontalAlignment = Alignment.Start
            ) {
                // This button reads the non-null accountUrl, so it appears whenever settings is
                // present.
                IdfmPrimaryButton(
                    text = stringResource(R.string.personal_info_edit_mail),
                    onClick = { changeEmail(settings.accountUrl) }
                )
                // A null passwordUrl hides only the password button, leaving the email button
                // alone in the column.
                settings.passwordUrl?.let {
                    IdfmPrimaryButton(
                        text = stringResource(R.string.personal_info_edit_password),
                        onClick = { changePassword(it) },
                    )
                }
            }
        }
    }
}
