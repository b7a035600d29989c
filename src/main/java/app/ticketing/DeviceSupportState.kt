package app.ticketing

import app.refund.model.SupportDeviceData
import kotlinx.collections.immutable.ImmutableList

/** State of the current device and its saved supports */
sealed interface DeviceSupportState {
    data object Loading : DeviceSupportState
    data object NotLinked : DeviceSupportState

    /** Current device together with the saved supports */
    data class Data(
        val currentDevice: SupportDeviceData,
        val savedSupports: ImmutableList<SupportDeviceData>
    ) : DeviceSupportState

    /**
     * isNoNetwork defaults to false, so a bare Error() does not flag the failure as a network
     * outage.
     */
    data class Error(val isNoNetwork: Boolean = false) : DeviceSupportState
}
