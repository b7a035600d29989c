/*
 * Persists two Long timestamps per id in SharedPreferences: the last favorite update and the last
 * server hit, each stored under its own prefix followed by an underscore and the id. Writes go
 * through an editor committed with apply(), which saves asynchronously. Reads fall back to -1 when
 * the key is absent.
 */
package com.app.idfm.repository.favorites

import android.content.SharedPreferences

class IdfmFavoriteSyncDelegateSharedPreferencesWrapper(private val sharedPrefs: SharedPreferences) {
    fun saveLastFavoriteUpdateTimestamp(id: String, value: Long) {
        with(sharedPrefs.edit()) {
            putLong("lastFavoriteUpdateTimestamp_$id", value)
            apply()
        }
    }

    fun removeLastFavoriteUpdateTimestamp(id: String) {
        with(sharedPrefs.edit()) {
            remove("lastFavoriteUpdateTimestamp_$id")
            apply()
        }
    }

    fun saveServerHitTimestamp(id: String, value: Long) {
        with(sharedPrefs.edit()) {
            putLong("${SERVER_HIT}_$id", value)
            apply()
        }
    }

    fun removeServerHitTimestamp(id: String) {
        with(sharedPrefs.edit()) {
            remove("${SERVER_HIT}_$id")
            apply()
        }
    }

    /**
     * Reading an id that was never saved, or was just removed, yields -1.
     */
    fun getLastFavoriteTimestamp(id: String): Long {
        return sharedPrefs.getLong("lastFavoriteUpdateTimestamp_$id", -1L)
    }

    fun getServerHit(id: String): Long {
        return sharedPrefs.getLong("${SERVER_HIT}_$id", -1L)
    }

    companion object {
        private const val SERVER_HIT = "lastupdate_server_hit"
    }
}
