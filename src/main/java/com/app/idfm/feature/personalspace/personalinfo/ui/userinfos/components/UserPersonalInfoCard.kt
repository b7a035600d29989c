/*
 * Shows the user's last name, first name and birth date as labelled rows from a
 * PersonalInfoState.Data. It adds an edit button only when the state's urls hold an account URL.
 * Tapping that button passes the URL to changeInfos, so the caller decides what happens next.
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
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state.PersonalInfoState
import com.calberio.core.R as CoreR
import design.compose.common.LabelText
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton

@Composable
internal fun UserPersonalInfoCard(
    state: PersonalInfoState.Data,
    changeInfos: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then small top and medium bottom padding, then medium
    // horizontal padding. Each row is separated by the medium spacing.
    Column(
        modifier = modifier
            .padding(top = MaterialTheme.spacings.small, bottom = MaterialTheme.spacings.medium)
            .padding(horizontal = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        LabelText(stringResource(CoreR.string.lastname), state.infos.lastName)
        LabelText(stringResource(CoreR.string.firstname), state.infos.firstName)
        // A null birth date still gets its label, with an empty value, so all three rows always
        // appear.
        LabelText(stringResource(CoreR.string.birthdate), state.infos.birthDate.orEmpty())

        state.urls?.accountUrl?.let {
            IdfmPrimaryButton(
                text = stringResource(id = R.string.personal_info_edit_infos),
                modifier = Modifier.padding(vertical = MaterialTheme.spacings.small),
                onClick = { changeInfos(it) }
            )
        }
    }
}
