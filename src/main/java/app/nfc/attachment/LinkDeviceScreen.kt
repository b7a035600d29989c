/*
 * Renders the device-linking screen for each LoadState: a loading spinner, support or error cards,
 * or one-shot navigations fired from effects. LinkDeviceScreen animates between states and hands
 * each state to linkDeviceContent, which picks the branch; VerifyState is further split by
 * HandleAttachDeviceState. One saveable Boolean flag is shared by every effect branch. The first
 * navigation sets it, and after that the other effect branches stay quiet. shouldNavigate decides
 * which support variant and whether error cards show an illustration.
 */
package app.nfc.attachment

import account.state.ConnectionState
import account.state.ConsentType
import account.state.DeviceAttachedAnotherAccount
import account.state.HasMissingPersonalInfo
import account.state.LinkedCard
import account.state.LoadState
import account.state.MissingInfoState
import account.state.OtherError
import account.state.VerifyState
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources3.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.ui.loading.TramLoadingStatIndicator
import app.passes.common.PassesCardError as PassesCardErrorContent
import androidx.compose.ui.res.stringResource

/**
 * Only wraps and forwards; every callback reaches linkDeviceContent unchanged, and the four
 * defaulted callbacks are no-ops when the caller leaves them out.
 */
@Composable
fun LinkDeviceScreen(
    state: LoadState,
    afterDeviceAttachedFromInitInstall: (restrictedState: String) -> Unit,
    afterDeviceAttachedFromRestoreBackup: (restrictedState: String) -> Unit,
    goBackAfterDeviceAttached: () -> Unit,
    navigateToCompletePersonalInfos: () -> Unit,
    navigateToServiceNotInstalled: () -> Unit,
    onAttachErrorFromInitInstall: (state: String) -> Unit,
    shouldNavigate: Boolean,
    modifier: Modifier = Modifier,
    onResetDevice: () -> Unit = {},
    onContactSupport: () -> Unit = {},
    onRetry: () -> Unit = {},
    onSkip: () -> Unit = {},

    ) {
    // Fills the width, paints the screen background colour and pins content to the top start
    // corner.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = ColorIds.screenBackground)),
        contentAlignment = Alignment.TopStart

    ) {
        // During a transition, the outgoing and incoming states are both composed, so the content
        // must be built from the lambda's loadState and not from the outer state.
        AnimatedContent(
            targetState = state,
            label = "LinkDeviceScreenAnimation"
        ) { loadState ->
            linkDeviceContent(
                shouldNavigate,
                onRetry,
                onSkip,
                afterDeviceAttachedFromInitInstall,
                afterDeviceAttachedFromRestoreBackup,
                goBackAfterDeviceAttached,
                onContactSupport,
                onResetDevice,
                onAttachErrorFromInitInstall,
                navigateToCompletePersonalInfos,
                navigateToServiceNotInstalled,
                loadState
            )
        }
    }
}

/**
 * Dispatches on the concrete state. Branches either draw UI or launch an effect that navigates
 * once. Arguments arrive positionally from LinkDeviceScreen, so their order here must match the
 * call.
 */
@Composable
private fun linkDeviceContent(
    shouldNavigate: Boolean,
    onRetry: () -> Unit,
    onSkip: () -> Unit,
    afterDeviceAttachedFromInitInstall: (restrictedState: String) -> Unit,
    afterDeviceAttachedFromRestoreBackup: (restrictedState: String) -> Unit,
    goBackAfterDeviceAttached: () -> Unit,
    onContactSupport: () -> Unit,
    onResetDevice: () -> Unit,
    onAttachErrorFromInitInstall: (state: String) -> Unit,
    navigateToCompletePersonalInfos: () -> Unit,
    navigateToServiceNotInstalled: () -> Unit,
    loadState: LoadState,
) {
    // Set once a one-shot navigation has been triggered, so it does not run again
    val attachedAfterInitInstallTriggered = rememberSaveable {
        // Starts false. rememberSaveable keeps the value across recomposition and saved-state
        // recreation, so a navigation that already fired is not replayed after, for example, a
        // rotation.
        mutableStateOf(false)
    }
    when (loadState) {
        // Loading draws only the spinner, inset by the screen padding token.
        LoadState.Loading -> {
            TramLoadingStatIndicator(Modifier.padding(resolveSpacing(token = SpacingTokens.spacingScreenPadding)))
        }

        is LinkedCard -> {
            val attached = attachedAfterInitInstallTriggered.value
            // The effect restarts when the flag flips or a new card arrives. Example: the flag is
            // false and the target is InitInstall, so the callback gets the deviceId and the flag
            // becomes true. The key change relaunches the effect, which reads true and does
            // nothing.
            LaunchedEffect(
                key1 = !attached, key2 = loadState,
                block = {
                    deviceStateEffect(
                        state = loadState,
                        onAttachedFromInitInstall = afterDeviceAttachedFromInitInstall,
                        onAttachedFromRestoreBackup = afterDeviceAttachedFromRestoreBackup,
                        goBack = goBackAfterDeviceAttached,
                        attachedFlag = attachedAfterInitInstallTriggered
                    )
                }
            )
        }

        is DeviceAttachedAnotherAccount -> {
            // The support screen offers navigation to home only with shouldNavigate and no link
            // target. Every reset action in this branch calls onRetry, not onResetDevice.
            if (shouldNavigate) {
                // Only NoTarget gets the limited support screen. Its secondary button shows only
                // when enableResetDevice is set.
                if (loadState.from == ConsentType.NoTarget) {
                    SupportAssociatedToOtherAccount(
                        isLimited = true,
                        showSecondary = loadState.enableResetDevice,
                        onSupportClick = onRetry
                    )
                } else {
                    // Any other target under shouldNavigate gets the error screen, whose single
                    // action retries.
                    ErrorWatchAssociateToOtherAccount(
                        onClick = onRetry
                    )
                }
            } else {
                // Without shouldNavigate, the full support screen is shown and its secondary
                // button skips.
                SupportAssociatedToOtherAccount(
                    isLimited = false,
                    showSecondary = loadState.enableResetDevice,
                    onSecondaryClick = onSkip,
                    onSupportClick = onRetry
                )
            }
        }

        is VerifyState -> {
            // The shared flag acts as HandleAttachDeviceState's in-progress signal. Once any
            // navigation has set it, that function's effects do nothing.
            val attached = attachedAfterInitInstallTriggered.value
            val goBack = goBackAfterDeviceAttached
            // Passed as onFinish, so each navigation in HandleAttachDeviceState marks itself done
            // by setting the shared flag.
            val clickedSupport = {
                attachedAfterInitInstallTriggered.value = true
            }
            // shouldNavigate only reaches the error card as withIllustration.
            val isAttached = shouldNavigate
            HandleAttachDeviceState(
                isInProgress = attached,
                state = loadState,
                onResetDevice = onResetDevice,
                onAttachError = onAttachErrorFromInitInstall,
                onContactSupport = onContactSupport,
                onCompletePersonalInfos = navigateToCompletePersonalInfos,
                goBack = goBack,
                onFinish = clickedSupport,
                showDetails = isAttached
            )
        }

        is MissingInfoState -> {
            // Primary resets the device and secondary contacts support. The illustration shows
            // only under shouldNavigate.
            PassesCardErrorContent(
                checkConnectivity = loadState.isNetworkError,
                onPrimaryClick = onResetDevice,
                withIllustration = shouldNavigate,
                title = stringResource(ResourceIds2.errorTitle),
                onSecondaryClick = onContactSupport
            )
        }

        is LoadState.Error -> {
            // A purchase renders nothing and sends the user to support once. Other errors
            // render the error card.
            if (loadState.comeFrom == ConsentType.Purchase) {
                val attached = attachedAfterInitInstallTriggered.value
                // navigateEffect calls onContactSupport while the flag is false and then sets it,
                // so the relaunch caused by the key change does not navigate again.
                LaunchedEffect(
                    key1 = !attached, key2 = loadState,
                    block = {
                        navigateEffect(
                            onNavigate = onContactSupport,
                            attachedFlag = attachedAfterInitInstallTriggered
                        )
                    }
                )
            } else {
                // Same card as the missing-info branch, fed from this error's isNetworkError.
                PassesCardErrorContent(
                    checkConnectivity = loadState.isNetworkError,
                    onPrimaryClick = onResetDevice,
                    withIllustration = shouldNavigate,
                    title = stringResource(ResourceIds2.errorTitle),
                    onSecondaryClick = onContactSupport
                )
            }
        }

        // ConnectionState is matched by equality, not with is, so it is a single object value.
        ConnectionState -> {
            // serviceMissingEffect sets the flag before navigating to the service-not-installed
            // screen.
            val attached = attachedAfterInitInstallTriggered.value
            // Keyed like the linked-card branch, so the service-missing navigation fires at most once
            // per saved flag.
            LaunchedEffect(
                key1 = !attached, key2 = loadState,
                block = {
                    serviceMissingEffect(
                        onServiceMissing = navigateToServiceNotInstalled,
                        attachedFlag = attachedAfterInitInstallTriggered

                    )
                }
            )
        }
    }
}

/**
 * Maps a verify result to one navigation or an error card. Every effect branch waits for
 * isInProgress to be false, navigates, then calls onFinish. Because onFinish flips isInProgress,
 * the effect key changes and the relaunched effect skips. Only the error-card fallback renders
 * anything.
 */
@Composable
fun HandleAttachDeviceState(
    isInProgress: Boolean,
    state: VerifyState,
    onResetDevice: () -> Unit,
    onAttachError: (state: String) -> Unit,
    onContactSupport: () -> Unit,
    onCompletePersonalInfos: () -> Unit,
    goBack: () -> Unit,
    onFinish: () -> Unit,
    showDetails: Boolean,
) {
    when (state) {
        VerifyState.Success -> {
            // Inside this branch the second key is always true, so only isInProgress can restart
            // the effect. The order is goBack first, then onFinish.
            LaunchedEffect(!isInProgress, state == VerifyState.Success) {
                if (!isInProgress) {
                    goBack()
                    onFinish()
                }
            }
        }

        is OtherError -> {
            // The link target picks the reaction: navigating on InitInstall or Purchase, and a
            // card for everything else.
            when (state.comeFrom) {
                is ConsentType.InitInstall -> {
                    // Keyed on the state too, so a new error with another device relaunches the
                    // effect, though it still does nothing while the flag is set.
                    LaunchedEffect(!isInProgress, state) {
                        if (!isInProgress) {
                            // The when does not bind its subject, so the InitInstall type is cast
                            // again here to read its device.
                            onAttachError((state.comeFrom as ConsentType.InitInstall).deviceId)
                            // Called after the error navigation, so the flag is set only once
                            // onAttachError has returned.
                            onFinish()
                        }
                    }
                }

                // A purchase error goes straight to support instead of showing a card.
                ConsentType.Purchase -> {
                    LaunchedEffect(!isInProgress, state) {
                        if (!isInProgress) {
                            onContactSupport()
                            onFinish()
                        }
                    }
                }

                else -> {
                    // Any other link target, such as a restore or no target, has no navigation and
                    // shows the error card.
                    PassesCardErrorContent(
                        checkConnectivity = state.isNetworkError,
                        onPrimaryClick = onResetDevice,
                        withIllustration = showDetails,
                        title = stringResource(ResourceIds2.errorTitle),
                        onSecondaryClick = onContactSupport
                    )
                }
            }
        }

        is HasMissingPersonalInfo -> {
            // Sends the user to complete personal info once, then marks the flag.
            LaunchedEffect(!isInProgress, state) {
                if (!isInProgress) {
                    onCompletePersonalInfos()
                    onFinish()
                }
            }
        }
    }
}
