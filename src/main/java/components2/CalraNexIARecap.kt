/*
 * Draws a recap row with an icon beside a markdown-formatted recap and a caption, plus a loading
 * skeleton that keeps the same row and column layout. The loaded version renders the given recap
 * string. The skeleton uses a 24 dp spacer and a fixed sample sentence, so each placeholder takes
 * about the size of the real content. Both versions take their row and column gaps from the small
 * spacing token, and that shared spacing is what keeps their heights close.
 */
package components2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.extendedColors
import designsystem.fadePlaceholder
import favorites.R
import markdown.MarkdownText
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import core.R as CoreR

/**
 * Internal, so only this module can show a loaded recap, while the loading form below is public.
 */
@Composable
internal fun CalraNexIARecap(recap: String, modifier: Modifier = Modifier) {
    // The layout must stay in step with CalraNexIARecapLoading, so loaded content replaces
    // the skeleton without shifting.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()), verticalAlignment = Alignment.CenterVertically) {
        // The icon is decorative; a null content description keeps accessibility services from
        // announcing it.
        Image(
            painter = painterResource(id = R.drawable.ic_ia_recap),
            contentDescription = null,
            modifier = Modifier.size(size = 24.dp),
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
            horizontalAlignment = Alignment.Start,
        ) {
            // The recap goes to MarkdownText rather than Text, so any markdown marks in the string
            // are handled by that composable.
            MarkdownText(recap, style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(CoreR.string.ia_recap_caption), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.extendedColors.textSecondary)
        }
    }
}

@Composable
fun CalraNexIARecapLoading(modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()), verticalAlignment = Alignment.CenterVertically) {
        // This spacer takes the place of the 24 dp icon, so the text column starts at the same
        // offset as in the loaded row.
        Spacer(modifier = Modifier.size(size = 24.dp).fadePlaceholder())
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
            horizontalAlignment = Alignment.Start,
        ) {
            // The fixed sample sentence is never read by the user; its length sets the
            // placeholder's width and line count.
            Text(
                text = "Recapitulatif IA avec un texte un peu long pour prendre de la place",
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.fadePlaceholder()
            )
            // Uses the real caption string, so this placeholder line matches the loaded caption's
            // width.
            Text(stringResource(CoreR.string.ia_recap_caption), modifier = Modifier.fadePlaceholder(), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.extendedColors.textSecondary)
        }
    }
}
