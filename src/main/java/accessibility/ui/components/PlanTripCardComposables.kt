/*
 * Builds the body of the plan-trip card: a bold title marked as a heading above HTML text with
 * clickable links, both taken from string resources. The body and a preview are exposed as
 * composable lambda values. The preview calls showPlanTripCard, which takes planTripCardContent
 * from this object, so the preview shows the complete card, padding included.
 */
package accessibility.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ids.StringIds
import design.compose.common.ClickableHtmlText
import design.compose.text.LinkStyles

internal object PlanTripCardComposables {

    /**
     * Held as a value so showPlanTripCard can pass it directly as the AppCard content slot.
     */
    val planTripCardContent: @Composable () -> Unit = { renderPlanTripCard() }

    /**
     * The preview is also kept as a lambda value, so it can be passed anywhere a composable
     * content slot is expected.
     */
    val planTripCardPreview: @Composable () -> Unit = { previewPlanTripCard() }

    @Composable
    private fun renderPlanTripCard() {
        val spacingSm = resolveSpacing(SpacingTokens.spacingSm)
        Column(modifier = Modifier.padding(spacingSm)) {
            val style = MaterialTheme.typography.bodyLarge
            Text(
                text = stringResource(StringIds.planTripTitle),
                fontWeight = FontWeight.Bold,
                style = style,
                modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.spacingSm)).semantics { applyTripSemantics(this) },
            )
            // The description string is parsed as HTML, so its links become tappable; links use
            // normal weight, set by LinkStyles.
            ClickableHtmlText(
                html = stringResource(StringIds.planTripDescription),
                style = MaterialTheme.typography.bodyMedium,
                linkStyle = LinkStyles.linkStyle(FontWeight.Normal),
            )
        }
    }

    private fun applyTripSemantics(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }

    @Composable
    private fun previewPlanTripCard() {
        showPlanTripCard()
    }
}
