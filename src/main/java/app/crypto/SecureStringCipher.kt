package app.crypto

import android.content.Context
import app.crypto2.KeystoreCipher

/**
 * Encrypts the user's personal data (names, email, birth date, address) before it is stored on the
 * device, and decrypts it when read back, with the app's key in the Android keystore.
 */
class SecureStringCipher(context: Context) {

    fun encrypt(value: String): String = KeystoreCipher.encrypt(value)

    /** A value that can't be decrypted reads back as an empty string. */
    fun decrypt(value: String): String = KeystoreCipher.decrypt(value)
}
