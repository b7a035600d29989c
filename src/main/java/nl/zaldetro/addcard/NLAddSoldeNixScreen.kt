/*
 * Renders the screen for adding a SEPA payment label. A full-screen scrolling background holds an
 * optional onboarding progress card and a crossfade between a loading indicator and the input
 * card. Data flows down from SoldeNixState (isLoading, sepaLabel), and user actions flow up
 * through the onSepaLabelChanged, onAdd and onSkip lambdas, which each layer passes on unchanged.
 * The flow value controls two things: SUBSCRIPTION adds the progress card, and CONTRACT adds a
 * skip button.
 */
package nl.zaldetro.addcard

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import formfields.MandatoryFieldsHint as ShowHintFields
import app.form.validation.FormInputId
import forminput.FormTextInput as ValidationTextInput
import app.res.StringResourceCatalog
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import app.ui.loading.TramLoadingStatIndicator
import design.compose.common.AppCard
import design.compose.common.CardTitle
import progress.HorizontalProgressIndicatorCard
import nl.dortazo.OnboardingStep
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.AddSoldeNixFlow
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.SoldeNixState

/**
 * Every callback defaults to a no-op, so a caller that omits onAdd or onSkip gets a button that
 * does nothing when tapped.
 */
@Composable
fun NLAddSoldeNixCard(
    flow: AddSoldeNixFlow,
    sepaLabel: String,
    modifier: Modifier = Modifier,
    onSepaLabelChanged: (String) -> Unit = {},
    onAdd: () -> Unit = {},
    onSkip: () -> Unit = {},
) {
    AppCard(modifier) {
        // Arguments are positional and onAdd and onSkip share the type () -> Unit, so swapping
        // them here or reordering the parameters below would still compile but wire the wrong
        // action.
        AddSoldeNixCardContent(sepaLabel, onSepaLabelChanged, onAdd, flow, onSkip)
    }
}

@Composable
private fun AddSoldeNixCardContent(
    sepaLabel: String,
    onSepaLabelChanged: (String) -> Unit,
    onAdd: () -> Unit,
    flow: AddSoldeNixFlow,
    onSkip: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.spacingLg)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        CardTitle(stringResource(StringResourceCatalog.add_payment_mean_title))

        ShowHintFields()

        // The caller owns the text: the field shows sepaLabel and reports edits through
        // onSepaLabelChanged, so typed characters appear only once the caller feeds the new value
        // back.
        ValidationTextInput(
            label = stringResource(StringResourceCatalog.sepa_label_field_label),
            value = sepaLabel,
            inputId = FormInputId.SEPA_LABEL,
            onValueChange = onSepaLabelChanged,
            regex = Regex(".*"),
            isPassword = false,
        )

        Row(
            modifier = Modifier
                // Reads the icon and both texts as a single accessibility node.
                .semantics(mergeDescendants = true) {}
                .background(colorResource(ResourceIds2.sepa_info_background))
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no description because the merged row's two texts already carry the
            // meaning for screen readers.
            Image(
                painter = painterResource(DrawableIds.sepa_info_icon),
                contentDescription = null,
            )

            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(StringResourceCatalog.sepa_info_title),
                    color = colorResource(ResourceIds2.sepa_info_text),
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold),
                )
                Text(
                    text = stringResource(StringResourceCatalog.sepa_info_message),
                    color = colorResource(ResourceIds2.sepa_info_text),
                    style = MaterialTheme.typography.body2,
                )
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm))) {
            primaryButton(
                text = stringResource(StringResourceCatalog.add_payment_mean_button),
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                enabled = sepaLabel.isNotBlank(),
                onClick = onAdd,
            )

            // Only the CONTRACT flow offers skipping. SUBSCRIPTION and any other flow value show
            // just the add button.
            if (flow == AddSoldeNixFlow.CONTRACT) {
                secondaryButton(
                    text = stringResource(StringIds2.skip_button),
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                    onClick = onSkip,
                )
            }
        }
    }
}

@Composable
fun NLAddSoldeNixScreen(
    screenFlow: AddSoldeNixFlow,
    state: SoldeNixState,
    onSepaLabelChanged: (String) -> Unit = {},
    onAdd: () -> Unit = {},
    onSkip: () -> Unit = {},
) {
    // imePadding comes before verticalScroll, so the on-screen keyboard shrinks the scrolling
    // viewport and the text field can still be scrolled into view above it.
    IdfmBackground(
        modifier = Modifier.Companion.fillMaxSize()
            .imePadding()
            .verticalScroll(rememberScrollState()),
    ) {
        ScreenContent(screenFlow, state, onSepaLabelChanged, onAdd, onSkip)
    }
}

/**
 * The BoxScope receiver means this can only be called inside a box content lambda such as
 * IdfmBackground's. Nothing in its body uses the scope.
 */
@Composable
private fun BoxScope.ScreenContent(
    flow: AddSoldeNixFlow,
    state: SoldeNixState,
    onSepaLabelChanged: (String) -> Unit,
    onAdd: () -> Unit,
    onSkip: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        // All four progress values come from the same ADD_PAYMENT step, so the step count, index,
        // fraction and description stay consistent with each other.
        if (flow == AddSoldeNixFlow.SUBSCRIPTION) {
            HorizontalProgressIndicatorCard(
                totalSteps = OnboardingStep.ADD_PAYMENT.getStepCount(),
                stepIndex = OnboardingStep.ADD_PAYMENT.getCurrentIndex(),
                fraction = OnboardingStep.ADD_PAYMENT.getProgress(),
                descriptionRes = OnboardingStep.ADD_PAYMENT.getDescription(),
            )
        }

        // Crossfade animates each time isLoading toggles. The body reads showLoader rather than
        // state.isLoading, so the outgoing content keeps its own value while it fades out.
        Crossfade(state.isLoading) { showLoader ->
            ScreenBodyOrLoader(flow, state, onSepaLabelChanged, onAdd, onSkip, showLoader)
        }
    }
}

@Composable
private fun ScreenBodyOrLoader(
    flow: AddSoldeNixFlow,
    state: SoldeNixState,
    onSepaLabelChanged: (String) -> Unit,
    onAdd: () -> Unit,
    onSkip: () -> Unit,
    showLoader: Boolean,
) {
    if (showLoader) {
        TramLoadingStatIndicator()
    } else {
        // The card uses its default Modifier, and its label comes straight from state, so clearing
        // state.sepaLabel also disables the add button.
        NLAddSoldeNixCard(
            flow = flow,
            sepaLabel = state.sepaLabel,
            onSepaLabelChanged = onSepaLabelChanged,
            onAdd = onAdd,
            onSkip = onSkip,
        )
    }
}
