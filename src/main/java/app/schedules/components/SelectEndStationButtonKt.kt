/*
 * Draws an outlined button for choosing the destination stop area, laying out a fixed label, the
 * chosen stop area's name or a placeholder, and a selection icon in a row. Clicks go straight to
 * the caller's onClick. The composable keeps no state, so the caller must pass the new text after
 * a choice for the button to show it.
 */
package app.schedules.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import modifiers.decorated as decorate
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.schedules.R
import androidx.compose.foundation.layout.wrapContentSize
import app.common.R as CommonR
import app.design.R as DesignR
import app.icons.R as IconsR

@Composable
fun SelectToStopAreaButton(
    text: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {

    // Elevation is set to zero, so only the primary-coloured border outlines the button. Start
    // padding is medium while the other three sides are small.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = SpacingTokens.small.toDp())
            .decorate(),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        border = BorderStroke(
            ButtonDefaults.OutlinedBorderSize,
            MaterialTheme.colors.primary
        ),
        contentPadding = PaddingValues(
            start = SpacingTokens.medium.toDp(),
            top = SpacingTokens.small.toDp(),
            end = SpacingTokens.small.toDp(),
            bottom = SpacingTokens.small.toDp(),
        )

    ) {
        // The fixed label has no weight, so it keeps its natural width and the value text takes
        // whatever width remains.
        Text(
            stringResource(R.string.select_to_stop_area_label),
            modifier = Modifier,
            color = colorResource(DesignR.color.button_text),
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.button,
        )

        // The same small gap separates the label from the value and the value from the icon.
        Spacer(
            Modifier.width(SpacingTokens.small.toDp())
        )
        // Shows a placeholder until a stop area has been chosen
        Text(
            text ?: stringResource(CommonR.string.no_stop_area_selected),
            modifier = Modifier.weight(1f),
            color = colorResource(DesignR.color.button_text),
            style = MaterialTheme.typography.button,
        )

        Spacer(
            Modifier.width(SpacingTokens.small.toDp())
        )
        // The icon comes after the weighted text, so it stays at the end of the row at its own
        // wrapped size.
        Icon(
            painterResource(IconsR.drawable.ic_select),
            contentDescription = stringResource(CommonR.string.select_content_description),
            modifier = Modifier.wrapContentSize(),
        )
    }
}
