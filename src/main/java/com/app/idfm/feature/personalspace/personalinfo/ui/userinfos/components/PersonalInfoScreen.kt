/*
 * Renders the personal-space account screen once its state holds data, stacking a photo card and
 * three foldable sections inside one vertically scrolling column with an unsubscribe button at the
 * bottom. Every user action is passed up through a callback, so the screen holds no business logic
 * of its own. Preference saving forms a loop: the preferences card calls savePreferences, the
 * caller supplies a new SavePreferencesState, and HandleSaveState turns a Saved or SaveFailed
 * result into a toast and one onSaved call.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.components

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.app.idfm.feature.personalspace.R
import com.app.idfm.feature.personalspace.personalinfo.domain.model.PersonalInfoItem
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state.PersonalInfoState
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state.SavePreferencesState
import design.compose.common.FoldableCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader

@Composable
fun PersonalInfoScreen(
    state: PersonalInfoState,
    savePreferencesState: SavePreferencesState,
    editPhoto: (Boolean) -> Unit,
    navigateToMailEdit: (String) -> Unit,
    navigateToPasswordEdit: (String) -> Unit,
    navigateToInfosEdit: (String) -> Unit,
    onItEmailCheckedChange: (Boolean) -> Unit,
    savePreferences: (item: PersonalInfoItem) -> Unit,
    onSaved: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    navigateToTerminating: () -> Unit
) {
    // Any state other than Data draws nothing at all, not even the toolbar header.
    if (state !is PersonalInfoState.Data) return
    Box(modifier.fillMaxSize(), Alignment.TopStart) {
        SavToolbarHeader(Modifier.fillMaxWidth())
        // This one scroll state both scrolls the column and is handed to every FoldableCard, so
        // all cards see the same scroll position.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = MaterialTheme.spacings.small),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // The screen does not check canUpdatePhoto itself; it passes the flag to editPhoto and
            // leaves the decision to the caller.
            UserPhotoCard(state.infos.initial, state.infos.photo) {
                editPhoto(state.infos.canUpdatePhoto)
            }

            // User auth data
            FoldableCard(
                title = stringResource(R.string.personal_info_auth_info),
                scrollState = scrollState,
                expanded = true
            ) {
                UserAuthCard(
                    state.infos.email,
                    state.urls,
                    navigateToMailEdit = navigateToMailEdit,
                    navigateToPasswordEdit = navigateToPasswordEdit
                )
            }

            FoldableCard(
                title = stringResource(R.string.personal_info_user_personal_info),
                scrollState = scrollState,
                expanded = true
            ) {
                UserPersonalInfoCard(
                    state,
                    navigateToInfosEdit
                )
            }

            // HandleSaveState only runs remember and LaunchedEffect and emits no layout node, so
            // it adds no gap to the spacedBy arrangement.
            HandleSaveState(savePreferencesState, onSaved)

            FoldableCard(
                title = stringResource(R.string.personal_info_edit_info),
                scrollState = scrollState,
                expanded = true
            ) {
                // The same save state goes to the preferences card, and its validate action is
                // wired straight to savePreferences.
                UserPreferencesCard(
                    infos = state.infos,
                    savePreferencesState = savePreferencesState,
                    onItEmailCheckedChange = onItEmailCheckedChange,
                    validate = savePreferences
                )
            }

            TextButton(
                onClick = navigateToTerminating,
                Modifier.padding(bottom = MaterialTheme.spacings.medium)
            ) {
                Text(text = "Se Desinscrire")
            }
        }
    }
}
@Composable
private fun HandleSaveState(state: SavePreferencesState, onSaved: (Boolean) -> Unit) {
    // The flag is recomputed only when the state key changes, so it is true once per new Saved or
    // SaveFailed value. A later state equal to the previous one keeps the old flag and shows no
    // toast.
    var showToast by remember(key1 = state) {
        mutableStateOf(state is SavePreferencesState.Saved || state is SavePreferencesState.SaveFailed)
    }
    val currentContext = LocalContext.current
    // Keying the effect on showToast rather than on state means the toast runs only when the flag
    // becomes true.
    LaunchedEffect(key1 = showToast) {
        if (showToast) {
            // The flag is true only for these two states, so the else-if covers every case in
            // which a toast is due.
            if (state is SavePreferencesState.Saved) {
                Toast.makeText(
                    currentContext,
                    R.string.preferences_saved_success,
                    Toast.LENGTH_SHORT
                ).apply {
                    show()
                }
                // onSaved(true) reports success and onSaved(false) below reports failure, letting
                // the caller reset or react to the save state.
                onSaved(true)
            } else if (state is SavePreferencesState.SaveFailed){
                Toast.makeText(
                    currentContext,
                    R.string.preferences_saved_failed,
                    Toast.LENGTH_SHORT
                ).apply {
                    show()
                }
                onSaved(false)
            }
            // Clearing the flag stops recompositions from showing the toast again. The effect then
            // restarts with false and does nothing.
            showToast = false
        }
    }
}

@Composable
fun PersonalInfoCardPreview() {
    PreviewInstantTheme {
        // The named arguments keep their own positions, so the two positional lambdas fill
        // savePreferences and onSaved, and the trailing lambda is navigateToTerminating.
        PersonalInfoScreen(
            PersonalInfoData.SASI_DEFAULT,
            savePreferencesState = SavePreferencesState.Idle,
            editPhoto = {},
            navigateToMailEdit = { },
            navigateToPasswordEdit = { },
            navigateToInfosEdit = { },
            onItEmailCheckedChange = { },
            {}, {}
        ) { }
    }
}
