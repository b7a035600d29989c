/*
 * Lays out transport line badges in a wrapping row and previews it. GroupedPointLinesFlowRow walks
 * the list in order and emits one Line badge per entry inside an accompanist FlowRow, which moves
 * badges to a new row when width runs out. Color strings are parsed with fallbacks and disruption
 * strings are mapped to enums before they reach the badge.
 */
package com.app.idfm.pribevio.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.calberio.core.R
import com.calberio.core.data.view.DisruptionCategory
import com.calberio.core.data.view.DisruptionCriticity
import com.calberio.design.compose.transport.ui.Line
import com.calberio.feature.interop.pribevio.model.Transport
import com.calberio.model.core.data.transport.Line as LineModel
import com.calberio.model.core.data.transport.Modes
import app.util.parseColorOrDefault as parseColor

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun GroupedPointLinesFlowRow(lines: ImmutableList<Transport.Line>, modifier: Modifier = Modifier) {
    // The caller's modifier is kept and padding is appended to it; the 8dp gaps apply both between
    // badges and between wrapped rows, and badges of differing heights are centred vertically.
    FlowRow(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        mainAxisSpacing = 8.dp,
        crossAxisAlignment = FlowCrossAxisAlignment.Center,
        crossAxisSpacing = 8.dp
    ) {
        for (line in lines) {
            // A background color that cannot be parsed falls back to transparent, and a text color
            // to black; each badge is 20dp tall and between 20dp and 75dp wide. When disruptions
            // is null, the ?. chain skips the enum lookups and passes null for both.
            Line(
                Color(line.line.color.parseColor(Color.Transparent.toArgb())),
                line.line.sName,
                line.line.imageName,
                Modifier.height(20.dp).widthIn(20.dp, 75.dp),
                Color(line.line.textColor.parseColor(Color.Black.toArgb())),
                line.line.disruptions?.category?.let { DisruptionCategory.valueOfOrNull(it) },
                line.line.disruptions?.criticity?.let { DisruptionCriticity.valueOfOrNull(it) },
                true,
                RoundedCornerShape(dimensionResource(R.dimen.line_custom_drawable_corner_radius)),
                false,
            )
        }
    }
}

@Composable
@Preview(showSystemUi = true)
private fun GroupedPointLinesFlowRowPreview() {
    val lines = arrayOf(
        Transport.Line(
            line = LineModel(
                uniqueId = "",
                id = "RerA",
                sName = "A",
                name = "RER A",
                type = Modes.RAPIDTRANSIT,
                color = "#ABABAB"
            ),
            direction = "Terminus gare du nord"
        ),
        Transport.Line(
            line = LineModel(
                uniqueId = "",
                id = "RerB",
                sName = "B",
                name = "RER B",
                type = Modes.RAPIDTRANSIT,
                color = "#FFFFFF"
            ),
            direction = "Terminus gare du nord"
        )
    )

    // The array is spread into a persistent list because the composable takes an ImmutableList.
    GroupedPointLinesFlowRow(persistentListOf(*lines))
}
