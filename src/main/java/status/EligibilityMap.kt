package status

import com.cysafen.sdk.ugap.common.entrypoint.c0_2
import support.InitState

/**
 * The lookup is by name; any name missing from InitState falls back to NOT_INITIALIZED.
 */
fun c0_2.toEligibilityEnum(): InitState = try {
    InitState.valueOf(name)
} catch (e: Exception) {
    InitState.NOT_INITIALIZED
}
