/*
 * Keeps an anonymous user ID in preferences as a JSON object holding the ID and the time it was
 * saved, and caches it in memory. getUserId returns null while opted out; otherwise it loads the
 * stored ID or creates and saves a new UUID. Loading discards IDs older than EXPIRY together with
 * their session data, and a preferences listener drops the cache when the stored ID disappears.
 */
package session

import log.Logger
import monitoring.ErrorReporter
import org.json.JSONException
import org.json.JSONObject
import storage.PreferenceKey
import storage.PreferencesStore
import utils.formatStackTrace
import java.util.UUID

class UserIdHelper(preferencesStore: PreferencesStore, logMonitor: ErrorReporter) :
    PreferencesStore.PreferenceListener {

    private val logger = Logger("UserIdHelper")
    private val preferences: PreferencesStore = preferencesStore
    private var userId: String? = null
    private val logMonitor: ErrorReporter = logMonitor

    init {
        preferencesStore.addListener(this)
    }

    fun getOrCreateUserId(): String {
        val loadUserIdFromPrefs = loadUserIdFromPrefs()
        // The empty check also covers a stored object whose "uid" is an empty string, which
        // loadUserIdFromPrefs returns as is.
        if (loadUserIdFromPrefs == null || loadUserIdFromPrefs.length == 0) {
            val uuid = UUID.randomUUID().toString()
            saveUserId(uuid)
            return uuid
        }
        return loadUserIdFromPrefs
    }

    /**
     * @return The cached USER ID. Returns null when opted out.
     */
    fun getUserId(): String? {
        // A missing IS_OPT_OUT counts as opted out, because isOptedOut defaults to true. A cached
        // ID is reloaded only when the cache is null, so expiry is checked only after the cache is
        // cleared.
        if (isOptedOut()) {
            userId = null
        } else if (userId == null) {
            userId = getOrCreateUserId()
        }
        return userId
    }

    /**
     * @return The USER ID stored in the preferences or null
     * if it doesn't exist or expired.
     */
    fun loadUserIdFromPrefs(): String? {
        logger.debug("Retrieving last USER ID config from preferences")
        val uidString = preferences.getString(PreferenceKey.USER_ID, null)
        if (uidString.isNullOrEmpty()) {
            logger.debug("last USER ID config is null")
            return null
        }
        try {
            val uidPropertiesJson = JSONObject(uidString)
            // getLong throws JSONException when "timestamp" is missing, so such an entry ends in
            // the catch and yields null.
            val timestamp = uidPropertiesJson.getLong("timestamp")
            val currentTimestamp = System.currentTimeMillis()

            // Remove the user ID and session data if it's older than 390 days (about 13 months)
            if (currentTimestamp - timestamp > EXPIRY) {
                logger.debug("last USER ID is outdated, returning null")
                // Removing SESSION_ID here means SessionCounters.ensureSessionId later restarts
                // the session ID at 1 for the new UUID.
                preferences.remove(
                    PreferenceKey.USER_ID, PreferenceKey.SESSION_ID,
                    PreferenceKey.SCREEN_NUMBER, PreferenceKey.LAST_SEGMENT,
                    PreferenceKey.IS_TRACKABLE
                )
                return null
            }

            // USER ID is present and valid, extract it and return it!
            val uid = uidPropertiesJson.getString("uid")
            logger.debug("last USER ID is valid, returning USER ID from preferences $uid")
            return uid
        } catch (e: JSONException) {
            logger.error(e, "Failed to deserialize last USER ID config with an exception")
            logMonitor.error(
                "Failed to deserialize last USER ID config with an exception",
                e.javaClass.name, e.message ?: "", formatStackTrace(e)
            )
        }
        // A parse failure is reported but the bad entry stays stored until getOrCreateUserId
        // overwrites it with a new UUID.
        return null
    }

    fun hasNoUserId(): Boolean {
        return !preferences.contains(PreferenceKey.USER_ID)
    }

    /**
     * @return Whether the user has opted out or not
     */
    fun isOptedOut(): Boolean {
        return preferences.getBoolean(PreferenceKey.IS_OPT_OUT, true)
    }

    /**
     * Use the preferences to store the USER ID.
     *
     * @param userId The USER ID to be stored
     */
    fun saveUserId(userId: String) {
        val uidProperties = JSONObject()
        uidProperties.put("uid", userId)
        // loadUserIdFromPrefs measures age against this timestamp, and reads never refresh it, so
        // expiry counts from when the ID was saved.
        uidProperties.put("timestamp", System.currentTimeMillis())
        try {
            preferences.putString(PreferenceKey.USER_ID, uidProperties.toString())
            logger.info("Saving USER ID config to sharedPrefs.")
        } catch (e: JSONException) {
            logger.error(e, "Failed to serialize and store the USER ID config.")
            logMonitor.error(
                "Failed to serialize and store the USER ID config.",
                e.javaClass.name, e.message ?: "", formatStackTrace(e)
            )
        }
    }

    override fun onPreferenceChanged(key: PreferenceKey) {
        // Only a USER_ID change that leaves the key absent clears the cache; a replaced value
        // keeps the old cached ID.
        if (key == PreferenceKey.USER_ID && hasNoUserId()) {
            userId = null
        }
    }

    companion object {
        private const val EXPIRY: Long = 33696000000L
    }
}
