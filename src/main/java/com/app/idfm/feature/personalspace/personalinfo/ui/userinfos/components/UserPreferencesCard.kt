/*
 * Renders a card with one checkbox row for the traffic-info email preference and a save button
 * below it. The checkbox shows userInfo.infoTrafficEmail, and a tap reports the opposite value
 * through onItEmailCheckedChange, leaving the caller to supply an updated userInfo. The save
 * button hands the current userInfo to savePreferences and is enabled only while
 * savePreferencesState is Savable or SaveFailed.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.app.idfm.feature.personalspace.R
import com.app.idfm.feature.personalspace.personalinfo.domain.model.PersonalInfoItem
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state.SavePreferencesState
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton

/**
 * Holds no mutable state of its own: every value comes in as a parameter and every change goes out
 * through a callback.
 */
@Composable
fun UserPreferencesCard(
    userInfo: PersonalInfoItem,
    savePreferencesState: SavePreferencesState,
    onItEmailCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    savePreferences: (PersonalInfoItem) -> Unit,
) {
    // The two padding calls stack, giving a small top, a medium bottom and medium left and right
    // insets, with medium gaps between the children.
    Column(
        modifier = modifier
            .padding(
                top = MaterialTheme.spacings.small,
                bottom = MaterialTheme.spacings.medium,
            )
            .padding(horizontal = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium)
    ) {
        Box(
            Modifier
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
                    shape = MaterialTheme.shapes.medium
                )
                .padding(MaterialTheme.spacings.medium),
        ) {
            // Keyed on the value it returns, so it is recomputed whenever infoTrafficEmail changes
            // and always matches the parameter.
            val infoTrafficSelected = remember(userInfo.infoTrafficEmail) {
                userInfo.infoTrafficEmail
            }
            // The whole row, label included, is the click target with a checkbox role, and a tap
            // sends the inverse of the displayed value.
            Row(
                Modifier.selectable(
                    role = Role.Checkbox,
                    selected = infoTrafficSelected,
                    onClick = {
                        onItEmailCheckedChange(!infoTrafficSelected)
                    },
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null onCheckedChange makes the checkbox display-only. It is hidden from
                // accessibility so the row's selectable semantics announce the state once.
                Checkbox(
                    modifier = Modifier.semantics { invisibleToUser() },
                    checked = infoTrafficSelected,
                    onCheckedChange = null,
                )
                Text(
                    modifier = Modifier.padding(
                        horizontal = MaterialTheme.spacings.small,
                    ),
                    text = stringResource(com.calberio.core.R.string.stif_authentication_profile_check_receive_emails)
                )
            }
        }
        // SaveFailed also enables the button so a failed save can be retried. Any other state
        // disables it.
        val isEnabled = remember(savePreferencesState) {
            savePreferencesState is SavePreferencesState.Savable ||
                savePreferencesState is SavePreferencesState.SaveFailed
        }
        // Sends the userInfo from the latest composition, so the checkbox change reaches the save
        // only once the caller has folded it into userInfo.
        IdfmPrimaryButton(
            modifier = Modifier.padding(vertical = MaterialTheme.spacings.small),
            text = stringResource(id = R.string.personal_info_save_preferences),
            enabled = isEnabled,
            onClick = {
                savePreferences(userInfo)
            }
        )
    }
}
