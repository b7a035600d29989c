package app.push2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.core.result.CoroutinesDispatcherProvider
import app.push3.TopicClient
import app.token.TokenDataSource
import com.calberio.core.utilities.result.Result
import com.google.firebase.FirebaseApp
import fcm.FcmTokenRepository
import kotlinx.coroutines.withContext
import logging.Logger2

/** The last push token the back end accepted. */
internal const val PREF_PUSH_TOKEN = "pref_push_token"

/**
 * Sends the device's push token to the app's back end: the token handed in (a refresh from the
 * messaging service), or else the one the messaging client holds now.
 */
class PushTokenUpdater internal constructor(
    private val tokenDataSource: TokenDataSource,
    private val fcmTokenProvider: FcmTokenRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val topicClient: TopicClient,
    private val prefs: SharedPreferences,
) {

    /**
     * @param token the refreshed token, or null to read the current one from the messaging client.
     * @return the back end's answer, or null when there is no token to send.
     */
    suspend fun updateToken(context: Context, token: String?): Result<Unit>? = withContext(dispatcherProvider.io) {
        val pushToken = token ?: topicClient.sync()
        if (pushToken.isNullOrEmpty()) {
            Logger2.log("no push token to send")
            return@withContext null
        }
        val result = fcmTokenProvider.sendFcmToken(pushToken, senderId(context))
        if (result is Result.Success) {
            prefs.edit { putString(PREF_PUSH_TOKEN, pushToken) }
        }
        result
    }

    /** The messaging sender id of the app's Firebase project; empty when Firebase isn't set up. */
    private fun senderId(context: Context): String =
        FirebaseApp.getApps(context).firstOrNull()?.options?.gcmSenderId.orEmpty()
}
