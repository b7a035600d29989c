/*
 * Lays out the top of a bottom sheet as one full-width column, padded and spaced by the medium
 * spacing token. The column holds a row with the title and a close button, then the optional text,
 * then the body the caller passes.
 */
package app.feedback3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * The top of a bottom sheet: its title with a close button, the text under it, then the sheet's body.
 */
@Composable
fun BottomSheetHeader(
    title: String,
    modifier: Modifier = Modifier,
    content: String? = null,
    onClose: () -> Unit = {},
    body: @Composable () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(resolveSpacing(SpacingTokens.spacingMd)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The title's weight of 1 gives it all the width the close button leaves, so a long
            // title wraps instead of pushing the button off the row.
            Text(text = title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.h6)
            IconButton(onClick = onClose) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        // With null content no Text is emitted, so the body follows the title row after one
        // spacing gap, not two.
        content?.let { Text(text = it) }
        body()
    }
}
