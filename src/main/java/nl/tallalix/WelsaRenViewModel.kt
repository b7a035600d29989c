package nl.tallalix

import com.calberio.sdktagmanager.SDKTagManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import nl.dortazo.LanlaLinDelegate

/**
 * ViewModel for the NL subscription contract confirmation screen.
 *
 * - [isLoading]: `true` when the "loading" flag is set in the [SavedStateHandle].
 * - When loading, the delegate is notified once on creation.
 */
class WelsaRenViewModel(
    savedStateHandle: SavedStateHandle,
    val nlDelegate: LanlaLinDelegate,
    val sdkTagManager: SDKTagManager,
) : ViewModel(),
    LanlaLinDelegate by nlDelegate {
    /**
     * A missing or null "loading" entry counts as false. The flag is read once and cached, so
     * later changes to the handle are not seen.
     */
    private val loadingState = lazy {
        savedStateHandle.get<Boolean>("loading") == true
    }

    val isLoading: Boolean
        get() = loadingState.value

    init {
        // The ViewModel outlives configuration changes, so rotation does not repeat this.
        if (isLoading) {
            notifySubscriptionDelivered()
        }
    }
}
