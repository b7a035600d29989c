/*
 * Supplies a random session id made with each object and an instance id read from
 * SharedPreferences. When the instance id is absent, one is generated and committed synchronously
 * so later loads return it.
 */
package user.session

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

data class UserSession(
    val sharedPreferences: SharedPreferences
) {
    /**
     * It is not a constructor property, so equals ignores it and copy gets a fresh id.
     */
    val sessionId: String = UUID.randomUUID().toString()

    fun createInstanceId(sharedPreferences: SharedPreferences): String {
        return UUID.randomUUID().toString()
            .also {
                sharedPreferences.edit(commit = true) { putString(INSTANCE_ID_KEY, it) }
            }
    }

    fun loadOrCreateId(): String {
        return sharedPreferences.run {
            val result = getString(INSTANCE_ID_KEY, null)
            if (result == null)
                createInstanceId(this)
            else
                result
        }
    }

    companion object {
        private const val INSTANCE_ID_KEY = "BI-Instance-ID"
    }
}
