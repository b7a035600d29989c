/*
 * Holds one composable lambda, run in a RowScope, that draws the content of the schedules text
 * button. It shows a 16 dp icon tinted with the theme's primary color, an extra-small spacing gap,
 * and a medium-weight label in the same color.
 */
package app.di19

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.config3.DrawableIds
import app.resources.StringIds

/**
 * Content of the schedules text button: an icon, a spacer and a label.
 */
object SchedulesV2Singletons {
    /**
     * Declared inside an object, so the lambda is created once and shared by every caller. The
     * icon's contentDescription is null, which leaves the label beside it as the only text.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        val iconPainter = painterResource(id = DrawableIds.textButtonIcon)
        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(
            modifier = Modifier.size(resolveSpacing(SpacingTokens.spacingXs))
        )
        Text(
            text = stringResource(id = StringIds.textButtonLabel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
