/*
 * Renders the onboarding progress header inside a Compose host view. bindHeader sets the host's
 * content to HeaderContent, which wraps HeaderDetailContent in AppTheme, and the delegate variant
 * only forwards the delegate's step. The step supplies the step count, current index, progress
 * fraction and description resource that the progress card shows.
 */
package app.ticket.binding

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ui.binding5.ComposeHostBinding
import app.resources4.DimenIds
import progress.HorizontalProgressIndicatorCard
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import theme.AppTheme

internal fun ComposeHostBinding.bindHeader(currentStep: OnboardingStep) {
    // Calling this again sets new content, so the header follows whichever step was passed last.
    root.setContent {
        HeaderContent(currentStep)
    }
}

internal fun ComposeHostBinding.bindHeaderDelegate(delegate: LanlaLinDelegate) {
    bindHeader(delegate.step)
}

@Composable
private fun HeaderContent(currentStep: OnboardingStep) {
    AppTheme {
        HeaderDetailContent(currentStep)
    }
}

@Composable
private fun HeaderDetailContent(currentStep: OnboardingStep) {
    with(currentStep) {
        HorizontalProgressIndicatorCard(
            totalSteps = getStepCount(),
            stepIndex = getCurrentIndex(),
            fraction = getProgress(),
            descriptionRes = getDescription(),
            modifier = Modifier
                .padding(top = dimensionResource(DimenIds.headerPadding))
                .padding(horizontal = dimensionResource(DimenIds.headerPadding))
        )
    }
}
