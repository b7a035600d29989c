/*
 * Holds two composable lambdas as fields of a singleton object, so every use shares the same
 * lambda instances instead of building new ones at each call site. outlinedButtonContent is a
 * RowScope slot that lays out, across the full width, a search icon, a small gap and a label
 * styled like a placeholder. previewLambda renders SearchStopAreaCard with a click handler that
 * does nothing.
 */
package schedule.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.design.icon.AppIcon
import app.design.theme.resolveSpacing
import app.design.theme.SpacingTokens
import androidx.compose.material.TextFieldDefaults

internal object SearchStopAreaCardSingletons {
    val outlinedButtonContent: @Composable (RowScope.() -> Unit) = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Box is at least the minimum interactive component size, and the icon is centered
            // inside it.
            Box(
                modifier = Modifier.minimumInteractiveComponentSize(),
                contentAlignment = Alignment.Center
            ) {
                AppIcon(
                    painter = painterResource(DrawableIds.ic_search),
                    contentDescription = null
                )
            }
            Spacer(Modifier.width(resolveSpacing(SpacingTokens.spacingXs)))
            // The color comes from the older material TextFieldDefaults placeholder color in its
            // enabled state. Reading .value during composition gives the label the look of a text
            // field's hint.
            Text(
                text = stringResource(StringIds2.searchStopArea),
                color = TextFieldDefaults.textFieldColors().placeholderColor(true).value,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

    /**
     * Composes the card with an empty click callback, so it can be shown without any navigation or
     * side effects.
     */
    val previewLambda: @Composable () -> Unit = {
        SearchStopAreaCard(onClick = {})
    }
}
