/*
 * Draws a full-width outlined button that looks like an unfocused text field, with a small spacer
 * below it, and calls onClick when tapped. It takes the text field's minimum size and unfocused
 * border thickness from TextFieldDefaults and gets its inner content from
 * SearchStopAreaCardSingletons.
 */
package schedule.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources4.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun SearchStopAreaCard(
    onClick: () -> Unit,
) {
    Column {
        // The content color comes from the ambient text style, so the content reads like field
        // text instead of taking the default button color. Zero content padding leaves all inner
        // spacing to the shared content lambda.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                .fillMaxWidth()
                .defaultMinSize(
                    minWidth = TextFieldDefaults.MinWidth,
                    minHeight = TextFieldDefaults.MinHeight,
                ),
            border = BorderStroke(
                TextFieldDefaults.UnfocusedBorderThickness,
                colorResource(ColorIds.searchFieldBorder),
            ),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = LocalTextStyle.current.color,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            // The shared content lambda is called with the button's RowScope receiver, so it lays
            // out as the button's row content.
            SearchStopAreaCardSingletons.outlinedButtonContent.invoke(this)
        }
        // Adds small-token vertical space below the button inside the Column.
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
    }
}
