/*
 * Keeps fixed composable lambdas in one internal object, so the same instances can be reused
 * wherever they are passed instead of being rebuilt at each call site. It holds OK and Cancel
 * labels, a timeline label, two loading placeholder rows and an empty content lambda.
 */
package roadmap.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.design.placeholder.fadePlaceholder
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.R

internal object RoadMapTimelineComposableSingletons {
    /**
     * The RowScope receiver lets it fill slots whose content runs in a row, with the label taken
     * from the platform's own strings.
     */
    val okButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(android.R.string.ok))
    }
    val cancelButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(android.R.string.cancel))
    }

    /**
     * Shows the app's timeline item label in the bodyLarge style.
     */
    val iconTextLambda: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.timeline_item_label),
            style = MaterialTheme.typography.bodyLarge
        )
    }

    // Two placeholder rows shown while the content is loading
    val twoTextsLambda = @Composable {
        // The literal text only gives the row its height, since visible = true keeps the
        // placeholder drawn over it at all times.
        Text(
            text = "Text",
            modifier = Modifier.padding(SpacingTokens.sm.resolveSpacing())
                .fillMaxWidth()
                .fadePlaceholder(visible = true),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Same as the row above, so the two rows match.
        Text(
            text = "Text",
            modifier = Modifier.padding(SpacingTokens.sm.resolveSpacing())
                .fillMaxWidth()
                .fadePlaceholder(visible = true),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Does nothing, for slots that need composable content but should show none.
     */
    val emptyLambda: @Composable () -> Unit = @Composable {}
}
