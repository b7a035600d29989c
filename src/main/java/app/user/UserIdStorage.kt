package app.user

import android.content.SharedPreferences

/**
 * Where the signed-in user's id is kept in the app preferences: the id the tag manager tracks the
 * user under.
 */
object UserIdStorage {
    const val KEY_USER_ID = "com.calberio.tracking.tagManager.userId"

    /** The stored user id, or null while none is stored. */
    fun readUserId(prefs: SharedPreferences): String? = prefs.getString(KEY_USER_ID, null)
}
