/*
 * Holds composable lambdas as fixed values, so each use gets the same lambda instance.
 * textButtonLambda draws the label for BravoNorWidget's button, and the label text depends on a
 * feature flag read from the current Context. itemLambda places a BravoNorWidget with a no-op
 * click handler, empty padding and a new NavFragment inside a row on the theme background.
 */
package bravonor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.bottombar.NavFragment
import app.resources6.AppResources
import app.resources6.StringIds2
import app.util.isFeatureEnabled
import widgetres.WidgetStrings

object ComposableSingletons {

    /**
     * Typed with a RowScope receiver because TextButton calls its content inside a row. The text
     * color is colorScheme.surface, the same color BravoNorWidget uses for its dashed border.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        val context = LocalContext.current
        val fontWeight = FontWeight.Bold
        val titleRes =
            if (context.isFeatureEnabled(AppResources.feature)) {
                // Used only when the feature flag is enabled for the current Context.
                WidgetStrings.featureTitle
            } else {
                // Used whenever the flag check returns false.
                StringIds2.defaultTitle
            }
        val textStyle = MaterialTheme.typography.bodyLarge
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.surface,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            style = textStyle,
        )
    }

    /**
     * The row is vertically centered and starts at the leading edge, with the theme background
     * behind the widget.
     */
    private val itemLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The empty trailing lambda is onItemClicked, so a click here does nothing.
            BravoNorWidget {}.ComposableItem(
                PaddingValues(),
                NavFragment()
            )
        }
    }
}
