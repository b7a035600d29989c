/*
 * Builds a ">"-joined path string once, at construction: the container view's formatted text comes
 * first, then each segment that collectPathSegments adds for the given node, in order.
 */
package compose

import android.view.View
import format.ViewPathFormatter
import geo.view.BetaSettingsState
import label.ViewLabelProvider
import node.FeatureKey

internal class GesturePathTarget(
    containerView: View,
    view: FeatureKey
) : BetaSettingsState {

    override val path: String = arrayOf(
        formatter.format(containerView),
        ArrayList<String>().apply {
            collectPathSegments(view, this)
        }.joinToString(">")
    ).joinToString(">")

    companion object {
        // One formatter is shared by every instance.
        private val formatter = ViewPathFormatter(ViewLabelProvider())
    }
}
