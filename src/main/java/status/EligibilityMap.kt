package status

import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.`is`.android.billetique.nfc.models.status.StatusCode

/**
 * The lookup is by name; any name missing from StatusCode falls back to NOT_INITIALIZED.
 */
fun EligibilityStatus.toEligibilityEnum(): StatusCode = try {
    StatusCode.valueOf(name)
} catch (e: Exception) {
    StatusCode.NOT_INITIALIZED
}
