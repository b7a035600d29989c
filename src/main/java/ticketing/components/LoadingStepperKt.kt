/*
 * Builds a horizontally centred loading screen from top to bottom: a fixed top gap, the moving
 * tram animation, a title from a string resource, one SendingInfoItem row per LoadingItem in list
 * order, and a bottom gap. Each row's isLoading flag picks its indicator, so callers show progress
 * by passing new item lists with the flags switched to false.
 */
package ticketing.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.ui.loading.MovingTramWithText

@Composable
fun LoadingStepper(
    @StringRes titleId: Int,
    items: List<LoadingItem>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(135.dp))
        MovingTramWithText(Modifier.padding(vertical = 35.dp))
        Text(
            stringResource(titleId),
            modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingXxl)),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Destructures each LoadingItem by position into its text id and loading flag. An empty
        // list renders only the title. Example: [(a, false), (b, true)] gives a done icon for a
        // and a spinner for b.
        items.forEach { (textId, isLoading) ->
            SendingInfoItem(
                textId = textId,
                modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingXxl)),
                // A step still loading shows a progress indicator instead of the icon
                iconId = if (isLoading) null else DrawableIds.doneIcon
            )
        }
        Spacer(modifier = Modifier.height(40.dp))
    }
}
