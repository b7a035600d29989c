/*
 * Persists SDK values in Android SharedPreferences: by default in the private file named by
 * SHARED_PREF_KEY, and through the overloads taking dbName in any other named file. Writers store
 * Int, String, Long and Boolean natively and turn other Serializable values into Gson JSON
 * strings, which getObject parses back into the requested class. secureStoreString and
 * secureUnstoreString add an AndroidKeyStore encryption step around a string stored under the
 * DbKey's name. Most failures are logged and swallowed, so writers report no error and readers
 * fall back to the supplied default.
 */
package com.cysafen.sdk.ugap.common.db

import android.content.Context
import android.content.SharedPreferences
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.events.sdk.config.Config
import com.cysafen.sdk.ugap.sec.AndroidKeyStore
import com.google.gson.Gson
import java.io.Serializable

internal object DbManager {
    private const val SHARED_PREF_KEY = "sdk-idfm_pref"

    /**
     * Opened once, when the object is first used, from ContextProvider.applicationContext, so that
     * context must be set beforehand. The single-key storeValue writes through this instance,
     * while every reader reopens the file from Config.context.
     */
    private val sharedPref: SharedPreferences =
        ContextProvider.applicationContext!!.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)

    fun storeValue(key: String, value: Any) {
        try {
            UGAPLogger.info("try to store : $key value: $value")
            val editor = sharedPref.edit()

            // Order matters: String, Int, Long and Boolean are also Serializable on the JVM, so
            // they must match first to be stored natively. A Double such as 1.5 falls to the last
            // branch and is stored as the JSON string "1.5". A value of any other type matches no
            // branch, and nothing is written for it.
            when (value) {
                is Int -> editor.putInt(key, value)
                is String -> editor.putString(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Serializable -> editor.putString(key, Gson().toJson(value))
            }

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following read sees the value even before it reaches disk.
            editor.apply()
        } catch (throwable: Throwable) {
            // Any Throwable is only logged, so the caller cannot tell that the value was not
            // stored.
            UGAPLogger.info("exception on storeValue: ${throwable.message}")
        }

    }

    fun storeValue(dbName: String, key: String, value: Any) {
        try {
            UGAPLogger.info("try to store : $key value: $value in dbName: $dbName")
            // The named file is opened on every call rather than cached, and values go through the
            // same type dispatch as in the default-file overload.
            val sharedPref =
                ContextProvider.applicationContext!!.getSharedPreferences(dbName, Context.MODE_PRIVATE).edit()
            when (value) {
                is Int -> sharedPref.putInt(key, value)
                is String -> sharedPref.putString(key, value)
                is Long -> sharedPref.putLong(key, value)
                is Boolean -> sharedPref.putBoolean(key, value)
                is Serializable -> sharedPref.putString(key, Gson().toJson(value))
            }

            sharedPref.apply()
        } catch (throwable: Throwable) {
            UGAPLogger.info("exception on storeValue: ${throwable.message}")
        }
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return try {
            UGAPLogger.info("try to get $key int value")
            val sharedPref =
                Config.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException, and the catch turns it into defaultValue; the other typed
            // getters behave the same way.
            val valueFound = sharedPref.getInt(key, defaultValue)
            UGAPLogger.info("value found: $valueFound")
            valueFound
        } catch (e: Exception) {
            UGAPLogger.info("exception on getInt: ${e.message}")
            defaultValue
        }
    }

    fun getString(key: String, defaultValue: String): String {
        return try {
            UGAPLogger.info("try to get $key string value")
            val sharedPref =
                Config.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
            val valueFound = sharedPref.getString(key, defaultValue)
            UGAPLogger.info("value found: $valueFound")
            // The platform return type is nullable, so a null result falls back to defaultValue.
            valueFound ?: defaultValue
        } catch (e: Exception) {
            UGAPLogger.info("exception on getString: ${e.message}")
            defaultValue
        }
    }

    fun getString(dbName: String, key: String, defaultValue: String): String {
        return try {
            UGAPLogger.info("try to get $key string value in dbName: $dbName")
            val sharedPref =
                Config.context.getSharedPreferences(dbName, Context.MODE_PRIVATE)
            val valueFound = sharedPref.getString(key, defaultValue)
            UGAPLogger.info("value found: $valueFound")
            valueFound ?: defaultValue
        } catch (e: Exception) {
            UGAPLogger.info("exception on getString: ${e.message}")
            defaultValue
        }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return try {
            UGAPLogger.info("try to get $key long value")
            val sharedPref =
                Config.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
            val valueFound = sharedPref.getLong(key, defaultValue)
            UGAPLogger.info("value found: $valueFound")
            valueFound
        } catch (e: Exception) {
            UGAPLogger.info("exception on getLong: ${e.message}")
            defaultValue
        }

    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return try {
            UGAPLogger.info("try to get $key boolean value")
            val sharedPref =
                Config.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
            val valueFound = sharedPref.getBoolean(key, defaultValue)

            UGAPLogger.info("value found: $valueFound")
            valueFound
        } catch (e: Exception) {
            UGAPLogger.info("exception on getBoolean: ${e.message}")
            defaultValue
        }
    }

    fun getBoolean(dbName: String, key: String, defaultValue: Boolean): Boolean {
        return try {
            UGAPLogger.info("try to get $key boolean value in dbName: $dbName")
            val sharedPref =
                Config.context.getSharedPreferences(dbName, Context.MODE_PRIVATE)
            val valueFound = sharedPref.getBoolean(key, defaultValue)

            UGAPLogger.info("value found: $valueFound")
            valueFound
        } catch (e: Exception) {
            UGAPLogger.info("exception on getBoolean: ${e.message}")
            defaultValue
        }
    }

    /**
     * Unlike the other readers, this overload has no try, so read or parse errors reach the
     * caller; a missing key is read as an empty string before parsing.
     */
    fun <T : Serializable> getObject(key: String, clazz: Class<T>): T {
        UGAPLogger.info("try to get object key: $key , class : $clazz")
        val sharedPref =
            Config.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        val gson = Gson()
        val foundObject = sharedPref.getString(key, "").orEmpty()
        UGAPLogger.info("object found: $foundObject")
        return gson.fromJson(foundObject, clazz)
    }

    /**
     * Any exception while reading or parsing yields defaultValue, for example when the key holds
     * an Int or the stored JSON is malformed.
     */
    fun <T : Serializable> getObject(key: String, clazz: Class<T>, defaultValue: T): T {
        return try {
            UGAPLogger.info("try to get object key: $key , class : $clazz, defaultValue : $defaultValue")
            val sharedPref =
                Config.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
            val gson = Gson()
            val foundObject = sharedPref.getString(key, "").orEmpty()
            UGAPLogger.info("object found: $foundObject")
            return gson.fromJson(foundObject, clazz)
        } catch (e: Exception) {
            return defaultValue
        }
    }

    /**
     * Behaves like the previous overload but reads the file named dbName.
     */
    fun <T : Serializable> getObject(
        dbName: String,
        key: String,
        clazz: Class<T>,
        defaultValue: T
    ): T {
        return try {
            UGAPLogger.info("try to get object key: $key , class : $clazz, defaultValue : $defaultValue in dbName: $dbName")
            val sharedPref =
                Config.context.getSharedPreferences(dbName, Context.MODE_PRIVATE)
            val gson = Gson()
            val foundObject = sharedPref.getString(key, "").orEmpty()
            UGAPLogger.info("object found: $foundObject")
            return gson.fromJson(foundObject, clazz)
        } catch (e: Exception) {
            return defaultValue
        }
    }

    /**
     * Returns true for a value of any stored type under key, even one that a typed getter would
     * turn into its default.
     */
    fun isPresent(key: String): Boolean {
        return try {
            UGAPLogger.info("check if $key exist")
            val sharedPref =
                Config.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)

            val valueFound = sharedPref.contains(key)
            UGAPLogger.info("value found: $valueFound")
            valueFound
        } catch (e: Exception) {
            UGAPLogger.info("exception on isPresent: ${e.message}")
            false
        }
    }

    /**
     * Returns the ciphertext that was stored, or an empty string if encryption throws. storeValue
     * catches its own errors, so a failed write still returns the ciphertext.
     */
    fun secureStoreString(key: DbKey, data: String): String {
        var encrypted: String
        try {
            encrypted = AndroidKeyStore.encrypt(data)
            storeValue(key.name, encrypted)
        } catch (throwable: Throwable) {
            UGAPLogger.info("exception on secureStoreString: ${throwable.message}")
            encrypted = ""
        }
        return encrypted
    }

    /**
     * Reads the default file under key.name; a missing or empty value and any decryption exception
     * both give an empty string.
     */
    fun secureUnstoreString(key: DbKey): String? {
        return try {
            val sharedPref =
                Config.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
            val encrypted = sharedPref.getString(key.name, "") ?: ""

            // An empty value means nothing was stored, so decryption is skipped for it.
            return if (encrypted == "") encrypted else AndroidKeyStore.decrypt(encrypted)
        } catch (e: Exception) {
            UGAPLogger.info("exception on secureUnstoreString: ${e.message}")
            ""
        }
    }
}
