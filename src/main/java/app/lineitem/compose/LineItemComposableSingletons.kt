/*
 * Keeps composable lambdas as properties of one object, each drawing a fixed piece of line-list
 * UI: a loading shimmer or placeholder row, or a sample bus LineItem with hand-set fields. They
 * take no parameters and share no state, so each can be passed wherever a @Composable () -> Unit
 * is expected.
 */
package app.lineitem.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line2.Line
import app.line2.MobilityFacilities
import app.textstyles.placeholder

object LineItemComposableSingletons {

    val spacerPreview: @Composable () -> Unit = {
        LineShimmer(Modifier.padding(10.dp))
    }

    // Placeholder row shown while a line item is loading
    val lineItemContentPreview: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.itemSpacing)),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.itemSpacing)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.size(40.dp, 30.dp).placeholder())
            // An empty Text still measures one line tall, so with fillMaxWidth the placeholder
            // covers the rest of the row at the height of a text line.
            Text("", Modifier.fillMaxWidth().placeholder())
        }
    }

    val lineItemPreviewBus: @Composable () -> Unit = {
        val modifier = Modifier.padding(10.dp)
        val line = Line().apply {
            mode = "BUS"
            colorRaw = "EABABA"
            textColorRaw = "000000"
            shortName = "10"
            longName = "Ligne 10 avec un nom long"
            imageName = null
            mobilityFacilities = MobilityFacilities().apply {
                firstFacility = "AVAILABLE"
                secondFacility = "AVAILABLE"
                thirdFacility = "AVAILABLE"
            }
        }
        LineItem(
            line = line,
            isSelected = false,
            modifier = modifier,
            onItemClick = {},
        )
    }
}
