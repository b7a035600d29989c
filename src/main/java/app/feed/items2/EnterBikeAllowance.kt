/*
 * An action whose resource id and enabled flag come straight from constructor values.
 */
package app.feed.items2

internal data class EnterBikeAllowance(
    private val actionResName: Int,
    private val enabled: Boolean,
    override val tag: String?,
) : HubItem.HubAction() {

    override val actionResId: Int?
        get() = actionResName

    override val isEnabled: Boolean
        get() = enabled
}
