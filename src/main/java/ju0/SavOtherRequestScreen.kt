/*
 * Renders the SAV "other request" screen in Compose. SavOtherRequestScreen chooses what to show
 * from a ContractState: a loader while loading, an error card with retry on failure, or otherwise
 * the request form. When contracts are loaded, it also shows a contracts card under the form.
 * Neither composable holds form state: the message and the required-field flag come in through
 * SavOtherRequestForm, and edits, submits and retries go out through callbacks for the caller to
 * handle.
 */
package ju0

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import buttons.primaryButton
import design.compose.common.AppCard
import design.compose.common.CardTitle
import design.compose.common.GradientBackground as AppBackground
import app.ui.loading.LoadingStateView as TramLoadingStatIndicator
import app.form.FormHintRequestFields as showHintFields
import app.passes.common.PassesCardError
import app.sav.components.SavDocuments
import app.sav.other.ContractState
import app.sav.other.SavOtherRequestForm
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.form.validation.FormInputId
import app.form.validation.InputError
import forminput.FormTextInput as ValidationTextInput
import app.ui.mediatype.TicketsOnDeviceList
import androidx.compose.foundation.layout.navigationBarsPadding

/**
 * The message field is driven by formData.savMessage and only reports edits through
 * onMessageChange. The caller must put the new text back into formData, or the field keeps showing
 * the old value.
 */
@Composable
internal fun SavOtherRequestFormScreen(
    formData: SavOtherRequestForm,
    modifier: Modifier = Modifier,
    onMessageChange: (String) -> Unit = {},
    onSubmit: () -> Unit = {},
) {
    AppCard(modifier = modifier) {
        // This one spacing token sets the card's bottom padding, the gap between children, and the
        // horizontal padding of the description and button. Changing it moves all three together.
        val spacingLg = SpacingTokens.spacingLg
        Column(
            modifier = Modifier.padding(bottom = resolveSpacing(spacingLg)),
            verticalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(spacingLg)),
            horizontalAlignment = Alignment.Start,
        ) {
            CardTitle(stringResource(ResourceIds.otherRequestFormTitle))
            Text(
                text = stringResource(ResourceIds.otherRequestFormDescription),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(horizontal = resolveSpacing(spacingLg)),
            )
            showHintFields()
            // The empty-field error appears only when formData.showRequiredField is true; this
            // composable does not check the text itself. Input is multi-line and capped at 500
            // characters.
            ValidationTextInput(
                label = stringResource(ResourceIds.messageLabel),
                value = formData.savMessage,
                inputId = FormInputId.SAV_MESSAGE,
                onValueChange = onMessageChange,
                placeholder = stringResource(ResourceIds.messageHint),
                singleLine = false,
                error = if (formData.showRequiredField) InputError.EMPTY_FIELD else null,
                maxLength = 500,
            )
            SavDocuments()

            // The keyboard is hidden before the request is submitted
            val keyboardController = LocalSoftwareKeyboardController.current
            // The keyboard controller can be null, in which case the safe call skips hiding.
            // onSubmit still runs after the hide attempt in either case.
            primaryButton(
                text = stringResource(ResourceIds.submitButton),
                modifier = Modifier.padding(horizontal = resolveSpacing(spacingLg)),
                onClick = {
                    keyboardController?.hide()
                    onSubmit()
                },
            )
        }
    }
}

/**
 * The modifier chain makes the whole background fill the screen, stay clear of the navigation bar,
 * animate size changes and scroll vertically. The form and contracts card therefore scroll as one
 * column.
 */
@Composable
internal fun SavOtherRequestScreen(
    contractsState: ContractState,
    formData: SavOtherRequestForm,
    modifier: Modifier = Modifier,
    onMessageChange: (String) -> Unit = {},
    onSubmit: () -> Unit = {},
    onRetry: () -> Unit = {},
) {
    AppBackground(
        modifier =
            modifier.animateContentSize().navigationBarsPadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
    ) {
        // Crossfade animates between states when contractsState changes. The branches read the
        // lambda's state, not contractsState, so outgoing content keeps drawing its own state
        // during the fade.
        Crossfade(targetState = contractsState) { state ->
            when (state) {
                is ContractState.Loading -> TramLoadingStatIndicator()
                is ContractState.Error -> PassesCardError(
                    title = stringResource(ResourceIds.savTitle),
                    checkConnectivity = state.isNoNetwork,
                    onPrimaryClick = onRetry,
                )
                is ContractState.NotRequired, is ContractState.Data -> Column(
                    modifier =
                        Modifier
                            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
                            .padding(
                                bottom = resolveSpacing(SpacingTokens.spacingXxl),
                                top = resolveSpacing(SpacingTokens.spacingSm),
                            ),
                    verticalArrangement =
                        Arrangement.Absolute.spacedBy(
                            resolveSpacing(SpacingTokens.spacingLg),
                        ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    SavOtherRequestFormScreen(
                        formData = formData,
                        onMessageChange = onMessageChange,
                        onSubmit = onSubmit,
                    )
                    // The smart cast to Data in this check is what makes userContracts readable
                    // inside the card.
                    if (state is ContractState.Data) {
                        AppCard {
                            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                CardTitle(stringResource(ResourceIds.contractsTitle))
                                // A non-empty list is passed to TicketsOnDeviceList with vertical
                                // padding. An empty list falls through to a single padded "no
                                // contracts" message instead.
                                if (state.userContracts.isNotEmpty()) {
                                    TicketsOnDeviceList(
                                        state.userContracts,
                                        Modifier.padding(
                                            vertical = resolveSpacing(SpacingTokens.spacingLg),
                                        ),
                                    )
                                } else {
                                    Text(
                                        text = stringResource(ResourceIds.noContracts),
                                        modifier =
                                            Modifier.padding(
                                                resolveSpacing(
                                                    SpacingTokens.spacingLg,
                                                ),
                                            ),
                                        style = MaterialTheme.typography.bodyLarge,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
