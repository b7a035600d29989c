/*
 * Keeps string values in the app's private shared preferences, encrypting each value with isCrypto
 * before it is stored and decrypting it again when it is read back.
 */
package com.calberio.repository.core.security

import android.content.Context

import com.calberio.sdk.tools.ISSharedPreferences

/**
 * The default preferences file is named as the package name, a dot, then SECURE_STORAGE, so for
 * package a.b the file is a.b.SecurePreferences.
 */
internal class SecurePreferences(context: Context, private val isCrypto: ISCrypto, private val preferences:
ISSharedPreferences = ISSharedPreferences(
    context.getSharedPreferences(context.packageName + "." + SECURE_STORAGE, Context.MODE_PRIVATE)
)) {

    fun write(key: String, value: String) {
        val encryptedData: String = isCrypto.encrypt(value)
        preferences.putString(key, encryptedData)
    }

    fun read(key: String): String? {
        val obfuscatedData: String = preferences.getString(key)
        // decrypt.
        return isCrypto.decrypt(obfuscatedData)
    }

    companion object {
        const val SECURE_STORAGE = "SecurePreferences"
    }
}
