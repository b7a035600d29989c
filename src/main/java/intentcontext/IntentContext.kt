package intentcontext

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a detail screen was opened from, handed on in its arguments under "intent-context".
 */
sealed interface IntentContext : Parcelable {
    /** Opened for the place with this id. */
    @Parcelize
    data class FromPlace(val placeId: String) : IntentContext
}
