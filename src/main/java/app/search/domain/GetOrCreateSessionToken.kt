/*
 * Keeps a random UUID token in SharedPreferences, returning the stored one unless a refresh is
 * forced or none is stored, in which case a new one is generated and saved.
 */
package app.search.domain

import android.content.SharedPreferences
import java.util.UUID

class GetOrCreateSessionToken(private val sharedPreferences: SharedPreferences) {

    fun getSessionToken(forceRefresh: Boolean = false): String {
        if (!forceRefresh) {
            val sessionTokenPref =
                sharedPreferences.getString(GOOGLE_SESSION_TOKEN_PREF, null)
            if (sessionTokenPref != null) {
                return sessionTokenPref
            }
        }
        return createSessionToken()
    }

    fun createSessionToken(): String {
        val token = UUID.randomUUID().toString()
        val editor = sharedPreferences.edit()
        editor.putString(GOOGLE_SESSION_TOKEN_PREF, token)
        // commit writes synchronously, so the token is stored before being returned.
        editor.commit()
        return token
    }

    private companion object {
        const val GOOGLE_SESSION_TOKEN_PREF = "GOOGLE_SESSION_TOKEN_PREF"
    }
}
