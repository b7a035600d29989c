/*
 * Encrypts and decrypts strings with one AES key kept in the Android Keystore under a fixed alias,
 * creating the key the first time it is needed. encrypt outputs Base64 of the nonce the cipher
 * picked, followed by the ciphertext and GCM tag. decrypt reads the first 12 bytes as that nonce.
 * If that fails, it retries with the whole buffer as ciphertext under the fixed iv field. It
 * returns an empty string when both attempts fail.
 */
package com.cysafen.sdk.ugap.sec

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object AndroidKeyStore {
    private const val SECRET_ALIAS = "UGAP"
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val AES_MODE = "AES/GCM/NoPadding"
    private const val AES_MODE_PADDING = "AES/CBC/PKCS5Padding"
    private const val GCM_IV_LENGTH = 12
    private var iv    = byteArrayOf(0x37, 0x36, 0x35, 0x34, 0x33, 0x32, 0x31, 0x30, 0x2f, 0x2e, 0x2d, 0x2c)
    private var hardCoded_iv = "1234567890123456".toByteArray()

    /**
     * Creates the key inside the keystore and allows only GCM without padding, which matches
     * AES_MODE.
     */
    private fun generateSecretKey(keyalias: String): SecretKey {
        val keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                keyalias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        return keyGenerator.generateKey()
    }

    /**
     * Returns the existing key for the alias or creates one. A newly created key cannot decrypt
     * anything sealed under an earlier key.
     */
    private fun getSecretKey(keyAlias: String): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        keyStore.load(null)
        var keyalias = if (keyStore.getEntry(keyAlias, null) == null) {
            generateSecretKey(keyAlias)
        } else {
            var secret = (keyStore.getEntry(keyAlias, null) as (KeyStore.SecretKeyEntry))
            secret.secretKey ?: generateSecretKey(keyAlias)
        }
        return keyalias
    }

    fun encrypt(data: String): String {
        val cipher = Cipher.getInstance(AES_MODE)
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(SECRET_ALIAS))
        // The nonce must be read after init. With a 128-bit tag, a 5-byte string gives 12 + 5 + 16
        // = 33 bytes, which is 44 Base64 characters.
        val nonce = cipher.getIV()
        val encrypted = cipher.doFinal(data.toByteArray())

        return Base64.encodeToString(
            nonce + encrypted, Base64.NO_WRAP
        )
    }

    fun decrypt(encrypted: String): String {
        val cipher = Cipher.getInstance(AES_MODE)
        return try {
            // Flag 0 selects default Base64 decoding, which also accepts the NO_WRAP output of
            // encrypt.
            val bytes = Base64.decode(encrypted, 0)
            val key = getSecretKey(SECRET_ALIAS)
            try {
                cipher.init(Cipher.DECRYPT_MODE,
                            key,
                            GCMParameterSpec(128, bytes, 0, GCM_IV_LENGTH))
                // For a 33-byte buffer, 21 bytes starting at offset 12 are decrypted and the tag
                // is checked.
                String(cipher.doFinal(bytes, GCM_IV_LENGTH, bytes.size - GCM_IV_LENGTH))
            } catch (ex: Exception) {
                // Uses a fresh cipher because the first one may have failed during init.
                val legacyCipher = Cipher.getInstance(AES_MODE)
                legacyCipher.init(Cipher.DECRYPT_MODE,
                                  key,
                                  GCMParameterSpec(128, iv))
                String(legacyCipher.doFinal(bytes))
            }
        } catch (ex: Exception) {
            ""
        }

    }
}
