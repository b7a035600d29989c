/*
 * Forwards a profile update for an e-mail address, an optional bitmap and a counter flag to the
 * repository.
 */
package app.auth.usecase

import android.graphics.Bitmap
import app.userinfo.consent.ProfilePictureUpdater
import app.userinfo.consent.UserConsentRepository

/**
 * Use case to update the current user's profile picture.
 */
internal class UpdateUserProfileUseCase(
    private val userRepository: UserConsentRepository,
) : ProfilePictureUpdater {
    /**
     * A null bitmap is handed to the repository as null.
     */
    override suspend fun updateProfilePicture(
        email: String,
        bitmap: Bitmap?,
        updateCounter: Boolean,
    ) {
        // Named arguments keep each value tied to the matching repository parameter.
        return userRepository.updateProfile(
            email = email,
            bitmap = bitmap,
            updateCounter = updateCounter,
        )
    }
}
