/*
 * Encrypts and decrypts strings with AES-GCM under an Android Keystore key at alias UGAP, creating
 * that key on first use. encrypt returns Base64 of the cipher-chosen IV followed by the ciphertext
 * and tag. decrypt first reads that IV-prefixed layout; if that yields nothing, it retries the
 * whole buffer with the IV captured at load time. It returns an empty string when both attempts
 * fail.
 */
package app.crypto2

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object KeystoreCipher {

    /**
     * Replaced by the IV of each encrypt call, so after any encryption it no longer holds these
     * initial bytes.
     */
    @JvmField
    var iv = byteArrayOf(55, 54, 53, 52, 51, 50, 49, 48, 47, 46, 45, 44)
    @JvmField
    var keyBytes = "1234567890123456".toByteArray()

    /**
     * Snapshot of iv taken when the object loads, so later encrypt calls that reassign iv leave
     * the fallback decrypt IV unchanged.
     */
    private val legacyIv = iv.copyOf()
    private const val GCM_IV_LENGTH = 12
    private const val GCM_TAG_LENGTH_BYTES = 16

    fun encrypt(data: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey("UGAP"))
        val cipherIv = cipher.iv
        iv = cipherIv
        val encryptedBytes = cipher.doFinal(data.toByteArray())
        return Base64.encodeToString(cipherIv + encryptedBytes, Base64.NO_WRAP)
    }

    fun decrypt(encrypted: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, legacyIv)
        return try {
            val key = getOrCreateKey("UGAP")
            val decodedBytes = Base64.decode(encrypted, Base64.DEFAULT)
            // A null from the prefixed path falls through to the fixed-IV attempt; exceptions from
            // either attempt, or from Base64 decoding, end in the empty string.
            decryptWithIvPrefix(key, decodedBytes) ?: run {
                cipher.init(Cipher.DECRYPT_MODE, key, spec)
                String(cipher.doFinal(decodedBytes))
            }
        } catch (_: Exception) {
            ""
        }
    }

    private fun decryptWithIvPrefix(key: SecretKey, bytes: ByteArray): String? {
        // Anything shorter than 28 bytes cannot hold an IV plus a tag. For example, 40 bytes split
        // into a 12-byte IV and 28 bytes of ciphertext and tag, which is 12 plaintext bytes.
        if (bytes.size < GCM_IV_LENGTH + GCM_TAG_LENGTH_BYTES) return null
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, GCM_IV_LENGTH))
            String(cipher.doFinal(bytes, GCM_IV_LENGTH, bytes.size - GCM_IV_LENGTH))
        } catch (_: Exception) {
            null
        }
    }

    fun generateKey(keyAlias: String): SecretKey {
        val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        // The keystore generates a fresh IV for every encryption
        val spec = KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setRandomizedEncryptionRequired(true)
            .build()
        keyGenerator.init(spec)
        return keyGenerator.generateKey()
    }

    fun getOrCreateKey(keyAlias: String): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // An existing entry's key is returned; a missing entry, or one without a key, leads to a
        // new key being generated under the same alias.
        if (keyStore.getEntry(keyAlias, null) != null) {
            val entry = keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry
            return entry.secretKey ?: generateKey(keyAlias)
        }
        return generateKey(keyAlias)
    }
}
