/*
 * Provides the network configuration from local storage, using a JSON copy kept in shared
 * preferences with a bundled JSON asset as the fallback. getNetwork tries preferences first and
 * reads the asset only when that yields null. saveNetwork and clearNetwork write or remove the
 * same preference key the reader uses. Both readers parse with one Gson instance, and both log
 * failures and return null instead of throwing.
 */
package network.data

import android.content.SharedPreferences
import android.content.res.AssetManager
import android.content.res.Resources
import androidx.core.content.edit
import logging.Logger2
import app.network5.AppNetworkResponse
import app.network5.AppNetworksResponse
import app.resources.BooleanResources
import com.google.gson.Gson
import java.nio.charset.Charset

class NetworkLocalDataSource(
    private val resources: Resources,
    private val sharedPreferences: SharedPreferences,
    private val assetManager: AssetManager
) {

    /**
     * Created on first access through the gson getter, so constructing this class does not build a
     * parser.
     */
    private val gsonLazy = lazy { createGson() }

    companion object {
        private const val KEY_NETWORK = "NetworkLocalDataSource.pref_network"

        private const val JSON_FILE_NAME = "json/network.json"

        fun createGson(): Gson {
            return Gson()
        }
    }

    private val gson: Gson
        get() {
            return gsonLazy.value
        }

    fun loadNetworkFromPreferences(): AppNetworkResponse? {
        // In debug builds the stored copy is removed and null is returned unless the
        // FORCE_REFRESH_DONE flag is true, so getNetwork falls through to the asset.
        if (resources.getBoolean(BooleanResources.isDebugApp)) {
            val shouldReset = !sharedPreferences.getBoolean("FORCE_REFRESH_DONE", false)
            if (shouldReset) {
                sharedPreferences.edit { putString(KEY_NETWORK, null) }

                return null
            }
        }

        val json = sharedPreferences.getString(KEY_NETWORK, null)
        // A missing, empty or whitespace-only value gives null, and so does JSON that fails to
        // parse.
        return if (json.isNullOrBlank()) {
            null
        } else {
            try {
                Logger2.debug("Loading network from preferences $json")
                gson.fromJson(json, AppNetworkResponse::class.java)
            } catch (e: Exception) {
                Logger2.logThrowable(e)
                null
            }
        }
    }

    fun loadNetworkFromAssets(): AppNetworkResponse? {
        val inputStream = try {
            Logger2.debug("Loading network from assets")
            assetManager.open(JSON_FILE_NAME)
        } catch (e: Exception) {
            Logger2.logThrowable(e)
            // Returning here skips the parse step, since no stream was opened that would need
            // closing.
            return null
        }

        return try {
            inputStream.use { stream ->
                val size = stream.available()
                // Read JSON file into byte array
                val buffer = ByteArray(size)
                // The buffer is sized from available() and filled by a single read; a count of
                // zero or less, as for an empty asset, yields null.
                val readCount = stream.read(buffer)
                if (readCount > 0) {
                    // Create JSON string
                    val jsonString = String(buffer, Charset.forName("UTF-8"))
                    // The asset holds a list of networks and only the first is returned; a missing
                    // or empty list gives null.
                    gson.fromJson(jsonString, AppNetworksResponse::class.java)?.networks?.firstOrNull()
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Logger2.logThrowable(e)
            null
        }
    }

    fun saveNetwork(networkResponse: AppNetworkResponse) {
        Logger2.debug("Saving network into preferences")
        // commit = true writes synchronously, so the value is stored before the method returns.
        sharedPreferences.edit(commit = true) {
            putString(
                KEY_NETWORK, gson.toJson(networkResponse)
            )
        }
    }

    fun getNetwork(): AppNetworkResponse? {
        return loadNetworkFromPreferences() ?: loadNetworkFromAssets()
    }

    fun clearNetwork() {
        Logger2.debug("Delete network from preferences")
        sharedPreferences.edit(commit = true) {
            putString(KEY_NETWORK, null)
        }
    }
}
