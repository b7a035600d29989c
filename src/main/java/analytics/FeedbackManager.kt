package analytics

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Remembers when the user last answered the rating popup, in its own preferences file.
 */
class FeedbackManager(private val prefs: SharedPreferences) {

    /** The stored answer date, or null when the popup was never answered (or the answer cleared). */
    val lastInteractionDate: String?
        get() = prefs.getString(KEY_LAST_INTERACTION_DATE, null)

    fun clearAnswer() {
        prefs.edit { remove(KEY_LAST_INTERACTION_DATE) }
    }

    private companion object {
        const val KEY_LAST_INTERACTION_DATE = "last_interaction_date"
    }
}
