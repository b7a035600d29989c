/*
 * Registers the device's push token again whenever refresh is called. It stores whether the
 * backend reports the enrollment as ENABLED, using the same preference key that
 * GetEnrollmentStatusUseCase reads. The flow first checks login, then gets a token from
 * messaging.sync(), then calls registerDevice inside retryWithBackoff. Callers receive only
 * success or the error. The status itself is passed on only through SharedPreferences.
 */
package minelio

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calberio.core.utilities.result.Result
import enrollment.EnrollmentStatus
import app.notification.Refresher
import app.push3.TopicClient
import retry.RetryPolicy
import retry.retryWithBackoff
import app.services.contracts.DeviceRegistrationService
import app.token.TokenDataSource
import java.io.IOException

internal class PushEnrollUseCase(
    private val pushRepository: DeviceRegistrationService,
    private val tokenRepository: TokenDataSource,
    private val messaging: TopicClient,
    private val sharedPrefs: SharedPreferences
) : Refresher {

    override suspend fun refresh(): Result<Unit> {
        if (tokenRepository.isLoggedIn().not()) {
            return Result.Error(IllegalStateException())
        } else {
            // A null token skips registration and becomes an IOException error.
            return messaging.sync()?.let { subscribePushNotification(it) }
                ?: Result.Error(IOException("Token is null"))
        }
    }

    private suspend fun subscribePushNotification(token: String): Result<Unit> {
        // The predicate treats every Result.Error from the block as retryable under the given
        // policy. Success results end the loop.
        return retryWithBackoff(
            policy = RetryPolicy(1, 0L),
            predicate = { it is Result.Error },
            block = {
                when (val result = pushRepository.registerDevice(token)) {
                    is Result.Success -> {
                        // Unlike GetEnrollmentStatusUseCase, a 404 is not turned into false here.
                        // Errors are returned as they are and leave the cached flag unchanged.
                        saveEnrollment(result.data.status == EnrollmentStatus.ENABLED)
                        Result.Success(Unit)
                    }
                    is Result.Error -> result
                }
            }
        )
    }

    private fun saveEnrollment(status: Boolean) {
        sharedPrefs.edit {
            putBoolean(KEY_PUSH_ENROLLMENT, status)
        }
    }

    companion object {

        /**
         * Shared with GetEnrollmentStatusUseCase. Both must use the same string.
         */
        private const val KEY_PUSH_ENROLLMENT = "PUSH_ENROLLMENT"
    }
}
