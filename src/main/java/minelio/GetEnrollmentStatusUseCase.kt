/*
 * Decides whether push enrollment is active and returns it as a Result<Boolean>. A logged-out user
 * gets an error. A cached true in SharedPreferences is returned without any network call.
 * Otherwise it gets a token from messaging.sync(), registers it through pushRepository, and caches
 * the outcome. The preference key is the same one PushEnrollUseCase writes, so either class can
 * fill the cache the other reads.
 */
package minelio

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calberio.core.utilities.result.Result
import enrollment.EnrollmentStatus
import app.notification.AvailabilityChecker
import app.push3.TopicClient
import app.services.contracts.DeviceRegistrationService
import app.token.TokenDataSource
import java.io.IOException

internal class GetEnrollmentStatusUseCase(
    private val pushRepository: DeviceRegistrationService,
    private val tokenRepository: TokenDataSource,
    private val messaging: TopicClient,
    private val sharedPrefs: SharedPreferences
) : AvailabilityChecker {

    /**
     * Only a cached true short-circuits. A cached false still leads to a fresh registration call,
     * so a device that was disabled is checked again on every call.
     */
    override suspend fun check(): Result<Boolean> {
        if (tokenRepository.isLoggedIn().not()) {
            return Result.Error(IllegalStateException())
        } else {
            if (isPushEnrolled()) {
                return Result.Success(true)
            } else {
                // If sync yields no token, registration is skipped and the caller gets an
                // IOException error.
                val token = messaging.sync() ?: return Result.Error(IOException("Token is null"))
                return getStatus(token)
            }
        }
    }

    private suspend fun getStatus(tokenDevice: String): Result<Boolean> {
        return when (val result = pushRepository.registerDevice(tokenDevice)) {
            is Result.Success -> {
                // Any status other than ENABLED counts as false and is cached as false.
                val enabled = result.data.status == EnrollmentStatus.ENABLED
                savePushEnrolled(enabled)
                Result.factory.success(enabled)
            }
            is Result.Error -> {
                // it happens on register in backend this token
                // it means it status is disabled
                if (result.code == 404) {
                    // The cache is not written here, so the next check will call registration
                    // again.
                    Result.factory.success(false)
                } else {
                    // otherwise return the failure as is
                    result
                }
            }
        }
    }

    private fun isPushEnrolled(): Boolean {
        // A missing key reads as false, which sends the first check to the network.
        return sharedPrefs.getBoolean(KEY_PUSH_ENROLLMENT, false)
    }

    private fun savePushEnrolled(status: Boolean) {
        sharedPrefs.edit {
            putBoolean(KEY_PUSH_ENROLLMENT, status)
        }
    }

    companion object {

        /**
         * Must stay equal to the key in PushEnrollUseCase, or the two classes stop sharing the
         * cached flag.
         */
        private const val KEY_PUSH_ENROLLMENT = "PUSH_ENROLLMENT"
    }
}
