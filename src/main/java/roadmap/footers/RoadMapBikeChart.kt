/*
 * Shows a titled bike elevation chart by hosting a classic Android chart view inside a Compose
 * column. The column replaces all child semantics with one spoken description built from two
 * string resources and the formatted distance. The visible title is also kept out of the
 * accessibility tree, so it is announced only once. The chart view is created once, and new
 * elevation data is pushed into it on recomposition.
 */
package roadmap.footers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import app.config3.ColorIds
import com.`is`.android.components.layouts.ElevationBikeChartLayout
import app.extra.Elevation
import app.resources6.StringIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.map.UiHelper

/** Bike elevation chart. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RoadMapBikeChart(
    data: Elevation,
    modifier: Modifier = Modifier,
) {
    // The formatted distance is cached per `data` value and recomputed only when a different
    // `data` is passed.
    val summary = remember(data) { UiHelper.formatDistance(data.distance()) }
    val total = stringResource(StringIds2.elevationChartSummary)
    val description = stringResource(StringIds2.elevationChartTitle)

    Column(
        modifier = modifier.clearAndSetSemantics {
            // Screen readers hear one string with the parts in this order: title, then `total`,
            // then `summary`, joined by ", ". For example, the title, a summary label and "12 km"
            // become "title, label, 12 km".
            contentDescription = listOf(description, total, summary).joinToString(", ")
        },
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
                .semantics(mergeDescendants = false) {
                    // The title's text is already part of the parent's content description, so it
                    // is hidden here to avoid being read a second time.
                    invisibleToUser()
                },
            color = colorResource(ColorIds.chartTitle),
            style = MaterialTheme.typography.bodyLarge
        )

        // `factory` runs once per view instance. `update` runs after creation and again whenever
        // recomposition sees a new `data`. Setting the data before `refresh()` means the redraw
        // uses the current elevation values.
        AndroidView(
            factory = { context -> ElevationBikeChartLayout(context) },
            modifier = Modifier
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                .padding(bottom = resolveSpacing(SpacingTokens.spacingSm)),
            update = { layout ->
                layout.setElevationData(data)
                layout.refresh()
            }
        )
    }
}
