/*
 * An action that lists the partners able to serve it, with a resource id and enabled flag passed
 * straight from the constructor.
 */
package app.feed.items2

import com.calberio.model.core.data.network.AppNetwork

internal class ServicesAction(
    val possibleServices: List<AppNetwork.Partner>,
    private val actionResName: Int,
    override val tag: String?,
    private val enabled: Boolean,
) : HubItem.HubAction() {

    override val actionResId: Int?
        get() = actionResName

    override val isEnabled: Boolean
        get() = enabled
}
