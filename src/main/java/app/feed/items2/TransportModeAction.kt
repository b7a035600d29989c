/*
 * Hub action carrying an optional transport mode; toNavigationItem maps it to null.
 */
package app.feed.items2

import app.line3.TransportMode

class TransportModeAction(
    val transportMode: TransportMode?,
    override val actionResId: Int,
    override val tag: String?,
    override val isEnabled: Boolean
) : HubItem.HubAction()
