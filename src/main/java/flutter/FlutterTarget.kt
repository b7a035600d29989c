/*
 * Builds a view target keyed by the view path, "flutter" and the bridge path, e.g. "a|flutter|t".
 */
package flutter

import geo.view.ViewFeature
import geo.view.ViewTarget

class FlutterTarget(
    descriptor: ViewFeature,
    eventBridgeTargetPath: String,
) : ViewTarget {
    override val key: String

    init {
        val viewId = descriptor.viewId
        key = "${descriptor.viewPath}|flutter|$eventBridgeTargetPath"
    }
}
