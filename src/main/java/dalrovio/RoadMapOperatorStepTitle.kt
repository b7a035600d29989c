/*
 * Builds a step header row from left to right: an optional mode icon, an optional operator logo, a
 * column holding a name and a note, and an optional see-on-map control. Each part appears only
 * when its input is non-null, so the row can shrink to an empty column. The whole row merges its
 * children's semantics, so accessibility services read it as one element. `stepIndex` and
 * `stepCount` are used only by the see-on-map control.
 */
package dalrovio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.TransportMode
import app.resources.R
import app.transport.ui.Mode
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.calberio.model.core.data.network.AppNetwork
import roadmap.components.RoadMapSeeStepOnMap

@Suppress("LongMethod")
@Composable
internal fun RoadMapOperatorStepTitle(
    transportMode: TransportMode? = null,
    fallbackName: String?,
    operator: AppNetwork.Operator?,
    stepIndex: Int,
    stepCount: Int,
    modifier: Modifier = Modifier,
    note: String? = null,
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    useImageRequest: Boolean = false,
    onSeeOnMap: (() -> Unit)? = null,
) {
    // `mergeDescendants = true` with an empty block adds no semantics of its own. It folds the
    // children's text into a single accessibility node for the row.
    Row(
        modifier = modifier
            .padding(top = SpacingTokens.spacingSm.resolveSpacing())
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        transportMode?.let {
            Mode(transportMode = it)
        }
        operator?.let {
            // `useImageRequest` chooses the model passed to `AsyncImage`. When false, the raw logo
            // URL is passed as is.
            val model = when {
                // The request uses the logo URL as its memory-cache key and turns off hardware
                // bitmaps, so the decoded image is backed by software memory. It is rebuilt on
                // every recomposition because it is not remembered.
                useImageRequest -> ImageRequest.Builder(LocalContext.current)
                    .data(it.logoUrl)
                    .memoryCacheKey(it.logoUrl)
                    .allowHardware(false)
                    .build()

                else -> it.logoUrl
            }
            // The null `contentDescription` makes the logo decorative. Its size comes from a
            // dimension resource rather than from the spacing tokens.
            AsyncImage(
                model = model,
                contentDescription = null,
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.operator_logo_size),
                    ),
            )
        }
        // `weight(1f)` gives the text column all leftover width, which pushes the see-on-map
        // control to the row's end.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // The operator's own name wins over the fallback name
            val operatorName =
                remember(operator, fallbackName) { operator?.name ?: fallbackName }
            // When both the operator and `fallbackName` are null, no name is shown. The note below
            // still appears on its own if it is given.
            operatorName?.let {
                Text(text = it, fontWeight = FontWeight.Bold, style = textStyle)
            }
            note?.let {
                Text(text = it, style = MaterialTheme.typography.bodyMedium)
            }
        }

        // The control appears only when a click callback is supplied. It is also the only place
        // that receives the step's position.
        onSeeOnMap?.let {
            RoadMapSeeStepOnMap(
                index = stepIndex,
                total = stepCount,
                onClick = it,
            )
        }
    }
}
