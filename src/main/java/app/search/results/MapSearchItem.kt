/*
 * Draws one tappable row with a fixed icon followed by a fixed label, both taken from the search
 * resources, so the caller supplies only extra modifiers and the click handler. All spacing comes
 * from the shared spacing tokens, resolved during composition.
 */
package app.search.results

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.util.primaryAction
import searchresources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
internal fun MapSearchItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's modifier is applied first, then primaryAction, the clickable and the vertical
    // padding. Because the padding comes after clickable, the padded area is inside the touch
    // target.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            modifier
                .primaryAction()
                .clickable(role = Role.Button) { onClick() }
                .padding(vertical = SpacingTokens.spacingMd.resolveSpacing()),
    ) {
        // The 32 dp icon sits at the start of a slot at least 50 dp wide, inside the horizontal
        // padding.
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()).widthIn(min = 50.dp),
        ) {
            // With a null contentDescription the icon is skipped by accessibility services, so
            // only the label Text is announced for this button.
            Image(
                painter = painterResource(R.drawable.map_search_item_icon),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
            )
        }
        Text(
            text = stringResource(R.string.map_search_item_label),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
