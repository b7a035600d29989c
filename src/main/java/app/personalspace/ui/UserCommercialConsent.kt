/*
 * Chooses what the consent section shows from a ConsentStatus and cross-fades between the choices:
 * a loading placeholder, an error view with a retry button, or the consent data. In the data view,
 * the consent items are dimmed with a spinner on top while an update runs. The action button is
 * enabled only in the editing state. Checkbox changes go to onConsentChange, and the button hands
 * the current consent list to onAction. The caller owns the state and must pass a new
 * consentsState to move between views.
 */
package app.personalspace.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.settings3.ConsentState
import res.StringResources
import app.ui.button.primaryButton
import app.ui.loading.LoadingStateView
import app.userinfo2.ConsentType
import app.userinfo2.UserConsent
import kotlinx.collections.immutable.ImmutableList

/**
 * Contrôles the consent state to provide correct screen rendering
 *
 * @param consentsState Shown consent choices status
 * @param enabled Change if consents elements can be interacted with
 * @param modifier [Modifier] to apply to this layout node
 * @param onRetry Invoked when the retry button is pressed
 * @param onConsentChange Invoked when a consent is checked or unchecked
 * @param onAction Invoked when the action button is pressed
 */
@Composable
public fun UserCommercialConsent(
    consentsState: ConsentState.ConsentStatus,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onConsentChange: (
        @ParameterName(name = "consents") ImmutableList<UserConsent>,
        @ParameterName(name = "consentType") ConsentType,
        @ParameterName(name = "isChecked") Boolean,
    ) -> Unit = { _, _, _ -> },
    onAction: (consents: ImmutableList<UserConsent>) -> Unit = {},
) {
    // Crossfade starts an animation whenever targetState changes by equality. The content lambda
    // branches on its own state argument rather than on consentsState, so the view that is fading
    // out keeps rendering the state it was shown with.
    Crossfade(
        targetState = consentsState,
        modifier = modifier,
        label = "UserCommercialConsentAnimation",
    ) { state ->
        when (state) {
            // Keeps the loading block at least 100dp tall, with large bottom spacing below it.
            ConsentState.ConsentLoading ->
                LoadingStateView(
                    modifier = Modifier
                        .sizeIn(minHeight = 100.dp)
                        .padding(bottom = resolveSpacing(SpacingTokens.spacingLg)),
                )
            ConsentState.ConsentError ->
                LoadErrorView(message = stringResource(StringResources.consentsLoadError), onRetry = onRetry)
            is ConsentState.ConsentDataState ->

                UserConsentsDataView(
                    consentDataState = state,
                    enabled = enabled,
                    onConsentChange = onConsentChange,
                    onAction = onAction,
                )
        }
    }
}

@Composable
internal fun UserConsentsDataView(
    consentDataState: ConsentState.ConsentDataState,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onConsentChange: (
        @ParameterName(name = "consents") ImmutableList<UserConsent>,
        @ParameterName(name = "consentType") ConsentType,
        @ParameterName(name = "isChecked") Boolean,
    ) -> Unit = { _, _, _ -> },
    onAction: (consents: ImmutableList<UserConsent>) -> Unit = {},
) {
    Column(
        modifier = modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Updating is a kind of data state, so the items stay visible but are faded to half
        // opacity while it lasts.
        val isUpdating = consentDataState is ConsentState.ConsentUpdating
        Box(
            contentAlignment = Alignment.Center,
        ) {
            ConsentsItemsBlock(
                consents = consentDataState.consents,
                modifier = Modifier.alpha(if (isUpdating) 0.5f else 1f),
                enabled = enabled,
                onConsentChange = onConsentChange,
            )

            // Drawn after the items inside the centred Box, so the spinner sits over them.
            if (isUpdating) {
                LoadingStateView()
            }
        }

        // The button ignores the enabled parameter and depends only on the state being
        // ConsentEditing. The click passes the consents of the state captured at this composition.
        primaryButton(
            text = stringResource(StringResources.consentsActionLabel),
            enabled = consentDataState is ConsentState.ConsentEditing,
            onClick = {
                onAction(consentDataState.consents)
            },
        )
    }
}
