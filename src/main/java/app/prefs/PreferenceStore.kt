/*
 * Reads and writes typed values in Android SharedPreferences, either in a fixed default file or in
 * a file named by the caller. Most getters catch exceptions, log them through UGAPLogger and
 * return the caller's default; getObject does not catch. storeValue and storeValueInDb write
 * objects as Gson JSON strings, which the getObject family parses back into the requested class.
 * storeSecureString encrypts with KeystoreCipher before calling storeValue, and loadSecureString
 * reads the same key and decrypts it.
 */
package app.prefs

import android.content.Context
import app.config4.Config
import app.crypto2.KeystoreCipher
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.google.gson.Gson
import java.io.Serializable

object PreferenceStore {
    /**
     * Resolved once, on first use of this object. ContextProvider.applicationContext must be non-null by then, or
     * the object fails to initialise. storeValue writes through this cached instance, while the
     * getters look the same file up again through Config.context on every call.
     */
    private val prefs = ContextProvider.applicationContext!!.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE)

    /**
     * Reads from the file named dbName. SharedPreferences throws ClassCastException when the key
     * holds another type, and the catch turns that into defaultValue.
     */
    fun getBooleanInDb(dbName: String, key: String, defaultValue: Boolean): Boolean {
        return try {
            UGAPLogger.info("try to get $key boolean value in dbName: $dbName")
            val storedKey =
                Config.context.getSharedPreferences(dbName, Context.MODE_PRIVATE)
                    .getBoolean(key, defaultValue)
            UGAPLogger.info("value found: $storedKey")
            storedKey
        } catch (e: Exception) {
            UGAPLogger.info("exception on getBoolean: ${e.message}")
            defaultValue
        }
    }

    /**
     * Same as getBooleanInDb, but always reads the default file.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return try {
            UGAPLogger.info("try to get $key boolean value")
            val storedKey =
                Config.context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE)
                    .getBoolean(key, defaultValue)
            UGAPLogger.info("value found: $storedKey")
            storedKey
        } catch (e: Exception) {
            UGAPLogger.info("exception on getBoolean: ${e.message}")
            defaultValue
        }
    }

    /**
     * A value written by storeValue as a Long, such as 5L, throws here and comes back as
     * defaultValue.
     */
    fun getInt(key: String, defaultValue: Int): Int {
        return try {
            UGAPLogger.info("try to get $key int value")
            val storedKey =
                Config.context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE)
                    .getInt(key, defaultValue)
            UGAPLogger.info("value found: $storedKey")
            storedKey

        } catch (e: Exception) {
            UGAPLogger.info("exception on getInt: ${e.message}")
            defaultValue
        }
    }

    /**
     * A value written by storeValue as an Int, such as 5, throws here and comes back as
     * defaultValue.
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return try {
            UGAPLogger.info("try to get $key long value")
            val storedKey =
                Config.context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE)
                    .getLong(key, defaultValue)
            UGAPLogger.info("value found: $storedKey")
            storedKey            
        } catch (e: Exception) {
            UGAPLogger.info("exception on getLong: ${e.message}")
            defaultValue
        }
    }

    /**
     * Nothing is caught here, so malformed JSON or a wrong type under the key throws to the
     * caller.
     */
    fun <T : Serializable> getObject(key: String, clazz: Class<T>): T {
        val log = "try to get object key: $key , class : $clazz"
        UGAPLogger.info(log)
        val sharedPref = Config.context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE)
        val gson = Gson()
        // The elvis gives fromJson a non-null string even when getString yields null.
        val json = sharedPref.getString(key, "") ?: ""
        UGAPLogger.info("object found: $json")
        // Gson fills an instance of clazz from the JSON, so clazz must match the type storeValue
        // serialised.
        return gson.fromJson(json, clazz)
    }

    /**
     * defaultValue comes back when reading or parsing throws, such as on malformed JSON, or when parsing yields null. A
     * missing key does not throw, because an empty string is parsed instead.
     */
    fun <T : Serializable> getObjectOrDefault(key: String, clazz: Class<T>, defaultValue: T): T {
        return try {
            UGAPLogger.info("try to get object key: $key , class : $clazz, defaultValue : $defaultValue")
            val sharedPref = Config.context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE)
            val gson = Gson()
            // A key written with putInt, putLong or putBoolean makes getString throw, and the
            // catch returns defaultValue.
            val json = sharedPref.getString(key, "") ?: ""
            UGAPLogger.info("object found: $json")
            val obj: T = gson.fromJson(json, clazz) ?: defaultValue
            obj
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * Reads what storeValueInDb wrote into the same dbName, so a Serializable stored there as JSON
     * comes back as clazz.
     */
    fun <T : Serializable> getObjectInDb(dbName: String, key: String, clazz: Class<T>, defaultValue: T): T {
        return try {
            val log = "try to get object key: $key , class : $clazz, defaultValue : $defaultValue in dbName: $dbName"
            UGAPLogger.info(log)
            val sharedPref = Config.context.getSharedPreferences(dbName, Context.MODE_PRIVATE)
            val gson = Gson()
            val json = sharedPref.getString(key, "") ?: ""
            UGAPLogger.info("object found: $json")
            // A missing key gives an empty string, which parses to null and falls back to
            // defaultValue.
            val obj: T = gson.fromJson(json, clazz) ?: defaultValue
            obj
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun getString(key: String, defaultValue: String): String {
        return try {
            UGAPLogger.info("try to get $key string value")
            // The also block logs before the elvis, so a null result is logged and then replaced
            // by defaultValue.
            Config.context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE).getString(key, defaultValue).also {
                UGAPLogger.info("value found: $it")
            } ?: defaultValue

        } catch (e: Exception) {
            UGAPLogger.info("exception on getString: ${e.message}")
            defaultValue
        }
    }

    /**
     * Same as getString, but reads the file named dbName.
     */
    fun getStringInDb(dbName: String, key: String, defaultValue: String): String {
        return try {
            UGAPLogger.info("try to get $key string value in dbName: $dbName")
            Config.context.getSharedPreferences(dbName, Context.MODE_PRIVATE).getString(key, defaultValue).also {
                UGAPLogger.info("value found: $it")
            } ?: defaultValue
        } catch (e: Exception) {
            UGAPLogger.info("exception on getString: ${e.message}")
            defaultValue
        }
    }

    /**
     * Returns the ciphertext that was stored under key.name. storeValue catches its own failures,
     * so "" comes back only when encrypt throws.
     */
    fun storeSecureString(key: DbKey, data: String): String {
        return try {
            val encrypted: String = KeystoreCipher.encrypt(data)
            storeValue(key.name, encrypted)
            encrypted
        } catch (e: Throwable) {
            UGAPLogger.info("exception on secureStoreString: ${e.message}")
            ""
        }
    }

    /**
     * Reads key.name from the default file, where storeSecureString writes. A missing key and a
     * failed decrypt both give "".
     */
    fun loadSecureString(key: DbKey): String {
        return try {
            val prefs = Config.context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE)
            val codeEncoded = prefs.getString(key.name, "") ?: ""
            // An empty stored value skips decrypt and is returned as "".
            if (codeEncoded == "") codeEncoded else KeystoreCipher.decrypt(codeEncoded)
        } catch (e: Exception) {
            UGAPLogger.info("exception on secureUnstoreString: ${e.message}")
            ""
        }
    }

    /**
     * Int, String, Long and Boolean are checked before Serializable because they also implement
     * it. Without that order, storeValue("n", 3) would store a JSON string and getInt("n", 0)
     * would return 0. Types that are not Serializable write nothing.
     */
    fun storeValue(key: String, value: Any) {
        try {
            UGAPLogger.info("try to store : $key value: $value")

            // Writes through the cached prefs field, which holds the default file.
            prefs.edit().run {
                when (value) {
                    is Int -> putInt(key, value)
                    is String -> putString(key, value)
                    is Long -> putLong(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Serializable -> {
                        val json = Gson().toJson(value)
                        putString(key, json)
                    }
                    else -> {
                         // nothing to do
                    }
                }
                // apply updates the in-memory copy at once and writes to disk in the background.
                // It runs even when no branch put a value.
                apply()
            }
        } catch (e: Throwable) {
            // Failures are only logged, and the caller gets no signal.
            UGAPLogger.info("exception on storeValue: ${e.message}")
        }
    }

    /**
     * Writes through ContextProvider.applicationContext, while getBooleanInDb, getStringInDb and getObjectInDb read
     * through Config.context.
     */
    fun storeValueInDb(dbName: String, key: String, value: Any) {
        try {
            UGAPLogger.info("try to store : $key value: $value in dbName: $dbName")

            // The file is resolved on each call. A null applicationContext throws here, and the
            // catch below only logs it.
            ContextProvider.applicationContext!!.getSharedPreferences(dbName, Context.MODE_PRIVATE).edit().run {
                when (value) {
                    is Int -> putInt(key, value)
                    is String -> putString(key, value)
                    is Long -> putLong(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Serializable -> {
                        val json = Gson().toJson(value)
                        putString(key, json)
                    }
                    else -> {} // nothing to do
                }
                // Same ordering and apply behaviour as in storeValue.
                apply()
            }
        } catch (e: Throwable) {
            UGAPLogger.info("exception on storeValue: ${e.message}")
        }
    }
}
