package roadmap.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.config3.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import com.calberio.instantbase.model.trip.results.step.TripResultStep

/**
 * Composant Step Subtitle RoadMap Step View
 *
 * Affiche le sous-titre d'une étape du roadmap
 *
 * @param step - L'étape to afficher
 * @param modifier - Modifier Jetpack Compose
 */
@Composable
fun RoadMapStepSubtitle(
    step: TripResultStep,
    modifier: Modifier = Modifier
) {
    val nextText = stringResource(id = StringIds2.nextLabel)

    val nextTextColor = colorResource(id = ColorIds.labelText)

    // remember is keyed on the subtitle, the label and its color, so the string is rebuilt
    // whenever any of them changes.
    val textSubtitle = remember(step.subtitle, nextText, nextTextColor) {
        val subtitle = step.subtitle
        // A null or empty subtitle gives null, and nothing is drawn. Otherwise the result is the
        // next label in label color, then " ", then the subtitle in bold.
        if (subtitle.isNullOrEmpty()) null else buildAnnotatedString {
            withStyle(SpanStyle(color = nextTextColor)) {
                append(nextText)
            }

            append(" ")

            withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                append(subtitle)
            }
        }
    }

    // Renders nothing when the subtitle was null or empty.
    textSubtitle?.let {
        Text(
            text = it,
            modifier = modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm)),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
