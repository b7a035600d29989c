/*
 * Screen state meaning the device is tied to another account.
 */
package account.state

internal data class DeviceAttachedAnotherAccount(
    val from: ConsentType,
    val enableResetDevice: Boolean
) : LoadState
