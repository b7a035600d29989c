/*
 * Shows an onboarding screen as a top-start column on the app background color, holding HTML text
 * from string resources and a full-width button that opens a resource URL through the platform URI
 * handler. The screen is also exposed as a composable lambda value.
 */
package lordavo.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.textstyles.getAppColors
import app.ui.button.TertiaryButton
import design.compose.common.ClickableHtmlText
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement

internal object OnboardingComposables {
    val onboardingContent: @Composable () -> Unit = { onboardingScreen() }

    @Composable
    fun onboardingScreen() {
        // Background is applied before padding, so the color also fills the padded margin.
        val background = Modifier.background(
            color = MaterialTheme.getAppColors().backgroundColor(),
        )
        Column(
            modifier = background.padding(
                SpacingTokens.spacingLg.resolveSpacing(),
                SpacingTokens.spacingSm.resolveSpacing(),
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ClickableHtmlText(
                html = stringResource(ResourceIds2.onboardingHtml),
                style = TextStyles.smRegular.getTypography(),
            )
            // The handler and destination are read during composition because stringResource and
            // CompositionLocal lookups are composable and cannot run inside the click lambda,
            // which only captures them.
            val navigator = LocalUriHandler.current
            val destination = stringResource(ResourceIds2.onboardingLinkUrl)
            TertiaryButton(
                text = stringResource(ResourceIds2.onboardingLinkLabel),
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Opens the link given by the onboarding resources
                navigator.openUri(destination)
            }
        }
    }
}
