/*
 * Composable samples that each draw the same resource icon at 30dp, tinted with the theme's
 * primary color and labelled by a string resource. The three bodies are copies, so a change to one
 * does not reach the others.
 */
package app.feedback3

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.DrawableIds
import strings.StringIds

internal object FeedbackBottomSheetPreviews {
    @Composable
    fun FeedbackHeaderContent() {
        // contentDescription is what accessibility services read out; with null the icon would
        // count as decorative.
        Icon(
            painterResource(DrawableIds.icon),
            contentDescription = stringResource(id = StringIds.contentDescription),
            modifier = Modifier.size(30.dp),
            tint = MaterialTheme.colors.primary,
        )
    }

    @Composable
    fun FeedbackDetailedContent() {
        // Same icon, size and tint as FeedbackHeaderContent.
        Icon(
            painterResource(DrawableIds.icon),
            contentDescription = stringResource(id = StringIds.contentDescription),
            modifier = Modifier.size(30.dp),
            tint = MaterialTheme.colors.primary,
        )
    }

    @Composable
    fun FeedbackCompactContent() {
        // Also identical; only the function name differs.
        Icon(
            painterResource(DrawableIds.icon),
            contentDescription = stringResource(id = StringIds.contentDescription),
            modifier = Modifier.size(30.dp),
            tint = MaterialTheme.colors.primary,
        )
    }
}
