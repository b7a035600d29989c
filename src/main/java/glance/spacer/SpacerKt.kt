/*
 * Emits a Glance spacer node; on each recomposition, Updater.set copies a changed modifier onto
 * the EmittableSpacer.
 */
package glance.spacer

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.GlanceNode
import androidx.glance.layout.EmittableSpacer

@Composable
fun Spacer(modifier: GlanceModifier = GlanceModifier) {
    GlanceNode(
        factory = ::EmittableSpacer,
        update = { this.set(modifier) { this.modifier = it } },
    )
}
