/*
 * Renders a personal-info settings screen in Jetpack Compose, with the user info state choosing
 * what appears: a loading view, nothing at all, or a scrolling column of cards. The cards show the
 * user's photo, login info and personal info, then consents and communication preferences when
 * those states have the expected subtype, and finally a terminate-account button. The private
 * section helpers cast their state back to the subtype that the caller has already checked, so
 * each one must only be called from inside that check. HandleSaveState holds a muted flag tied to
 * the current save state and resets the flag when it is set.
 */
package app.personalspace.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.settings3.ConsentState
import app.settings3.InfoState
import app.settings3.PreferencesState
import app.settings3.SaveState
import app.ui.button.TertiaryButton
import androidx.compose.material.MaterialTheme
import app.ui.loading.LoadingStateView
import app.actions.ActionsList
import communication.CommunicationType
import app.userinfo2.ConsentType
import app.userinfo2.UserConsent
import options.Option
import design.compose.common.FoldableCard
import personalinfo.CommunicationPrefsItem
import res.StringResources

@Composable
fun PersonalInfoScreen(
    savePreferencesState: SaveState,
    userInfoState: InfoState,
    consentsState: ConsentState,
    isConsentsEditable: Boolean,
    communicationPrefsState: PreferencesState,
    hasWelsaRen: Option,
    editPhoto: (Boolean) -> Unit,
    navigateToMailEdit: (String) -> Unit,
    navigateToPasswordEdit: (String) -> Unit,
    navigateToInfosEdit: (String) -> Unit,
    navigateToTerminating: () -> Unit,
    reloadConsents: () -> Unit,
    onConsentChange: (ActionsList<UserConsent>, ConsentType, Boolean) -> Unit,
    saveUserConsents: (ActionsList<UserConsent>) -> Unit,
    reloadCommunicationsPrefs: () -> Unit,
    onCommunicationPrefsChange: (ActionsList<CommunicationPrefsItem>, CommunicationType, Boolean) -> Unit,
    saveCommunicationsPrefs: (ActionsList<CommunicationPrefsItem>) -> Unit,
    onSaved: (Boolean) -> Unit,
    navigateToEditWelsaRen: () -> Unit,
    modifier: Modifier = Modifier,
    onConsentsBadgeClick: () -> Unit = ::doNothing,
) {
    // Binding the state to `s` smart-casts it to InfoData in that branch, so `s.infos` can be read
    // without a cast.
    when (val s = userInfoState) {
        InfoState.InfoHidden -> LoadingStateView()
        // The idle state composes no UI, so the screen stays blank until the state changes.
        InfoState.InfoIdle -> {}
        is InfoState.InfoData -> Box(modifier = modifier.fillMaxWidth()) {
            // The caller's modifier goes on the outer Box. Because padding comes after
            // verticalScroll, the screen padding sits inside the scrollable content and scrolls
            // with it.
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(SpacingTokens.spacingScreenPadding.resolveSpacing()),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            ) {
                // The click passes canUpdatePhoto to the caller, so the caller decides whether the
                // photo can be edited.
                UserPhotoCard(
                    initial = s.infos.initial,
                    bitmap = s.infos.photo,
                    onClick = { editPhoto(s.infos.canUpdatePhoto) },
                )
                FoldableCard(title = stringResource(StringResources.loginInfoTitle), isExpandedByDefault = true, content = { userInfoSection(userInfoState, navigateToMailEdit, navigateToPasswordEdit) })
                FoldableCard(
                    title = stringResource(StringResources.personalInfoTitle),
                    isExpandedByDefault = true,
                    content = { welsaRenSection(userInfoState, hasWelsaRen, navigateToEditWelsaRen, navigateToInfosEdit) },
                )
                // HandleSaveState only holds state and runs an effect. It sits among the cards but
                // shows nothing of its own.
                HandleSaveState(savePreferencesState, onSaved)
                // Any other consent state leaves out the whole card, not just its content. The
                // badge button calls onConsentsBadgeClick, which does nothing by default.
                if (consentsState is ConsentState.ConsentStatus) {
                    FoldableCard(
                        title = stringResource(StringResources.consentsTitle),
                        isExpandedByDefault = true,
                        showActionButton = true,
                        onActionButtonClick = onConsentsBadgeClick,
                        content = { consentsSection(consentsState, isConsentsEditable, reloadConsents, onConsentChange, saveUserConsents) },
                    )
                }
                // As with consents, the card is left out unless the state is PrefsStateBase, which
                // makes the cast in communicationPrefsSection succeed.
                if (communicationPrefsState is PreferencesState.PrefsStateBase) {
                    FoldableCard(
                        title = stringResource(StringResources.communicationPrefsTitle),
                        isExpandedByDefault = true,
                        content = {
                            communicationPrefsSection(
                                communicationPrefsState,
                                reloadCommunicationsPrefs,
                                onCommunicationPrefsChange,
                                saveCommunicationsPrefs,
                            )
                        },
                    )
                }

                // The button gets extra bottom padding on top of the column's screen padding, and
                // the error colour marks the action as destructive.
                TertiaryButton(
                    modifier = Modifier.padding(bottom = SpacingTokens.spacingLg.resolveSpacing()),
                    text = stringResource(StringResources.terminateAccount),
                    textColor = MaterialTheme.colors.error,
                    onClick = navigateToTerminating,
                )
            }
        }
    }
}

/**
 * The unchecked cast only succeeds because this is called from inside the InfoData branch. After
 * the cast, userInfoState is smart-cast, so `.urls` can be read directly.
 */
@Composable
private fun userInfoSection(
    userInfoState: InfoState,
    navigateToMailEdit: (String) -> Unit,
    navigateToPasswordEdit: (String) -> Unit,
) =
    UserAuthCard(
        email = (userInfoState as InfoState.InfoData).infos.email,
        accountSettings = userInfoState.urls,
        changeEmail = navigateToMailEdit,
        changePassword = navigateToPasswordEdit,
    )

/**
 * welsaRen is the account URL, or null when urls is null. The cast depends on the same InfoData
 * check as userInfoSection.
 */
@Composable
private fun welsaRenSection(
    userInfoState: InfoState,
    hasWelsaRen: Option,
    navigateToEditWelsaRen: () -> Unit,
    navigateToInfosEdit: (String) -> Unit,
) =
    UserPersonalInfoCard(
        userInfo = (userInfoState as InfoState.InfoData).infos,
        welsaRen = userInfoState.urls?.accountUrl,
        hasWelsaRen = hasWelsaRen,
        navigateToEditWelsaRen = navigateToEditWelsaRen,
        changeInfos = navigateToInfosEdit,
    )

/**
 * The cast is valid only because the caller composes this inside its ConsentStatus check. Saving
 * goes through onAction, and isConsentsEditable controls whether the card can be used.
 */
@Composable
private fun consentsSection(
    consentsState: ConsentState,
    isConsentsEditable: Boolean,
    reloadConsents: () -> Unit,
    onConsentChange: (ActionsList<UserConsent>, ConsentType, Boolean) -> Unit,
    saveUserConsents: (ActionsList<UserConsent>) -> Unit,
) =
    UserCommercialConsent(
        consentsState = consentsState as ConsentState.ConsentStatus,
        enabled = isConsentsEditable,
        onRetry = reloadConsents,
        onConsentChange = onConsentChange,
        onAction = saveUserConsents,
    )

/**
 * The save callback is wired to onItemClick, so clicking an item saves the list that is passed in.
 */
@Composable
private fun communicationPrefsSection(
    communicationPrefsState: PreferencesState,
    reloadCommunicationsPrefs: () -> Unit,
    onCommunicationPrefsChange: (ActionsList<CommunicationPrefsItem>, CommunicationType, Boolean) -> Unit,
    saveCommunicationsPrefs: (ActionsList<CommunicationPrefsItem>) -> Unit,
) =
    CommunicationPrefs(
        communicationPrefsState = communicationPrefsState as PreferencesState.PrefsStateBase,
        onRetry = reloadCommunicationsPrefs,
        onPrefChange = onCommunicationPrefsChange,
        onItemClick = saveCommunicationsPrefs,
    )

@Composable
private fun HandleSaveState(savePreferencesState: SaveState, onSaved: (Boolean) -> Unit) {
    // Keying remember on the save state creates a new flag, starting at false, each time a
    // different save state arrives.
    val isMuted = remember(savePreferencesState) { mutableStateOf(false) }
    val context = LocalContext.current

    // The effect restarts whenever the flag's value changes. When the flag is true it sets it back
    // to false, which restarts the effect once more; that run sees false and does nothing.
    LaunchedEffect(isMuted.isFlagSet) {
        if (isMuted.isFlagSet) {
            isMuted setFlagValue false
        }
    }
}

/**
 * Infix form so the flag can be written as `isMuted setFlagValue false`.
 */
private infix fun MutableState<Boolean>.setFlagValue(value: Boolean) {
    this.value = value
}

private val MutableState<Boolean>.isFlagSet inline get() = this.value

/**
 * Default target for onConsentsBadgeClick, so callers can leave the badge action out.
 */
private fun doNothing() {
    // No-op
}
