package accessibility.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ids.StringIds
import app.resources4.DrawableIds

/**
 * Holds the stored lambdas for the bus card and the functions they call.
 */
internal object AccessibilityBusCardComposables {
    /**
     * Held as a value so AccessibilityBusCard can pass it directly as the AppCard content slot.
     */
    val busCardLambda1: @Composable () -> Unit = { busCardContent() }

    val busCardLambda2: @Composable () -> Unit = { busCardPreview() }

    // Column holding an icon + heading row and a description text.
    @Composable
    fun busCardContent() {
        val contentSpacing = SpacingTokens.spacingContent.resolveSpacing()
        Column(
            modifier = Modifier.padding(contentSpacing),
            verticalArrangement = Arrangement.spacedBy(contentSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // The row gap uses the same contentSpacing token as the column gap.
            Row(
                horizontalArrangement = Arrangement.spacedBy(contentSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painterResource(DrawableIds.busIcon), contentDescription = null, tint = Color.Unspecified)
                Text(
                    text = stringResource(StringIds.busCardTitle),
                    modifier = Modifier.semantics { applyHeading(this) },
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body1,
                )
            }
            // The row is closed, so the description is the next child of the column rather than
            // of the row.
            Text(
                text = stringResource(StringIds.busCardDescription),
                modifier = Modifier.padding(bottom = contentSpacing),
                style = MaterialTheme.typography.body2,
            )
        }
    }

    @Composable
    fun busCardPreview() {
        AccessibilityBusCard()
    }

    fun applyHeading(receiver: SemanticsPropertyReceiver) {
        receiver.heading()
    }
}
