/*
 * Draws a user's query text inside a speech-bubble surface in the primary color, filling the
 * available width with padding taken from spacing tokens.
 */
package pelnedex.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import designsystem.component.Surface
import app.designtokens.asColor
import app.designtokens.asDp
import app.designtokens.asTextStyle
import app.icons2.ColorTokens
import app.icons2.SpacingTokens
import app.icons2.TypographyTokens

@Composable
fun UserQueryText(text: String) {
    // The corner sizes go in the order topStart, topEnd, bottomEnd, bottomStart, so the single 5dp
    // value is the nearly square corner.
    Surface(
        colorPaletteColor = ColorTokens.primary.asColor(),
        // Speech-bubble shape: every corner rounded except the bottom end.
        shape = RoundedCornerShape(
            25.dp,
            25.dp,
            5.dp,
            25.dp
        )
    ) {
        // The padding comes before fillMaxWidth, so the text fills the bubble minus the spacing on
        // each side, in medium weight over the title2 style.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    horizontal = SpacingTokens.spacingLToken.asDp(),
                    vertical = SpacingTokens.spacingSToken.asDp(),
                )
                .fillMaxWidth(),
            style = TypographyTokens.title2Token.asTextStyle().copy(
                fontWeight = FontWeight.Medium
            )
        )
    }
}
