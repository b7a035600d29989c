/*
 * Declares the user data source that the consent use cases rely on, which exposes the user both as
 * a nullable flow and as a Store keyed by Unit. Most write operations report failure as a Result,
 * but refreshUser, updateProfile and resetUserData return nothing.
 */
package app.userinfo.consent

import android.graphics.Bitmap
import app.api.model.IdfmUpdateUserRequest
import app.userinfo2.ConsentType
import app.userinfo2.User
import app.userinfo2.UserConsent
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.Store

interface UserConsentRepository {
    val userFlow: Flow<User?>
    val userState: Store<Unit, User>
    suspend fun refreshUser()
    suspend fun updateUser(request: IdfmUpdateUserRequest): Result<Unit>
    suspend fun updateProfile(
        email: String,
        bitmap: Bitmap?,
        updateCounter: Boolean,
    )
    suspend fun resetUserData()
    suspend fun updateEmailPreferences(
        infoTrafficEmail: Boolean,
        elevatorEmail: Boolean,
    ): Result<Unit>

    suspend fun isUserProfileEditable(): Result<Boolean>

    /**
     * UpdateUserConsentsUseCase passes the localized description of the consent type as the label.
     */
    suspend fun updateConsent(consentType: ConsentType, isApproved: Boolean, label: String): Result<Unit>

    suspend fun fetchConsents(): Result<List<UserConsent>>
}
