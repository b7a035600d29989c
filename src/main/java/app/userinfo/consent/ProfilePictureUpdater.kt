/*
 * Updates the profile picture tied to an email from an optional bitmap.
 */
package app.userinfo.consent

import android.graphics.Bitmap

interface ProfilePictureUpdater {
    suspend fun updateProfilePicture(email: String, bitmap: Bitmap?, updateCounter: Boolean)
}
