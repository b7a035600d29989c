/*
 * Keeps three kinds of per-user timestamp in SharedPreferences: favorites update, preferences
 * update and last server hit. Each key is a fixed prefix followed by the id, so users on one
 * device never share a value. Every getter returns -1 when nothing is stored, and removing a key
 * brings that -1 back. LastUpdateRepository reads and writes these values to decide whether local
 * data matches the server.
 */
package app.lastupdate2

import android.content.SharedPreferences
import androidx.core.content.edit

class LastUpdateLocalDataSource(private val sharedPrefs: SharedPreferences) {

    /**
     * A stored value for id "42" lives under "lastFavoriteUpdateTimestamp_42".
     */
    fun getFavoriteUpdateTimestamp(
        id: String,
    ) = sharedPrefs.getLong("lastFavoriteUpdateTimestamp_$id", -1L)

    fun setFavoriteUpdateTimestamp(
        id: String,
        value: Long,
    ) {
        // The androidx edit extension applies asynchronously by default, and a following get in
        // the same process still sees the new value.
        sharedPrefs.edit {
            putLong("lastFavoriteUpdateTimestamp_$id", value)
        }
    }

    fun removeFavoriteUpdateTimestamp(
        id: String,
    ) {
        // After removal the getter returns -1, so a later comparison with a real server date in
        // LastUpdateRepository reports out of date.
        sharedPrefs.edit {
            remove("lastFavoriteUpdateTimestamp_$id")
        }
    }

    fun getPreferencesUpdateTimestamp(
        id: String,
    ) = sharedPrefs.getLong("lastPreferencesUpdateTimestamp_$id", -1L)

    fun setPreferencesUpdateTimestamp(
        id: String,
        value: Long,
    ) {
        sharedPrefs.edit {
            putLong("lastPreferencesUpdateTimestamp_$id", value)
        }
    }

    fun removePreferencesUpdateTimestamp(
        id: String,
    ) {
        sharedPrefs.edit {
            remove("lastPreferencesUpdateTimestamp_$id")
        }
    }

    /**
     * Returns the stored server hit timestamp, or -1 if none is stored.
     */
    fun getServerHitTimestamp(
        id: String,
    ): Long {
        // The prefix differs from the other two kinds, so clearing favorites or preferences leaves
        // this key untouched.
        return sharedPrefs.getLong("lastupdate_server_hit_$id", -1L)
    }

    /**
     * Stores the server hit timestamp.
     */
    fun setServerHitTimestamp(
        id: String,
        value: Long
    ) {
        sharedPrefs.edit {
            putLong("lastupdate_server_hit_$id", value)
        }
    }

    fun removeServerHitTimestamp(
        id: String,
    ) {
        sharedPrefs.edit {
            remove("lastupdate_server_hit_$id")
        }
    }

    companion object {}

}
