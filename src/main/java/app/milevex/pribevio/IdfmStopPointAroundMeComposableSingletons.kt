/*
 * Holds one shared composable lambda that draws a divider in the design's divider color between
 * two vertical spacers in a column, so callers reuse a single instance.
 */
package app.milevex.pribevio

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.design.R
import app.design.components.VerticalSpacer

object IdfmStopPointAroundMeComposableSingletons {
    val dividerContent: @Composable () -> Unit = {
        Column {
            VerticalSpacer()
            Divider(color = colorResource(R.color.divider))
            VerticalSpacer()
        }
    }
}
