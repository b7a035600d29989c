package status

import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import support.InitState

/**
 * The lookup is by name; any name missing from InitState falls back to NOT_INITIALIZED.
 */
fun EligibilityStatus.toEligibilityEnum(): InitState = try {
    InitState.valueOf(name)
} catch (e: Exception) {
    InitState.NOT_INITIALIZED
}
