/*
 * Renders a step's text as a full-width column, with an optional title above the message.
 */
package stepper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.layout.fillMaxWidth

@Composable
internal fun StepMessageView(
    title: String,
    message: String,
    displayTitle: Boolean,
    messageFontWeight: FontWeight,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is drawn in the theme's body2 style only when displayTitle is true; otherwise
        // only the message appears.
        if (displayTitle) {
            Text(
                text = title,
                style = MaterialTheme.typography.body2,
            )
        }
        // The message always renders, with the caller's font weight applied over the default text
        // style.
        Text(
            text = message,
            fontWeight = messageFontWeight,
        )
    }
}
