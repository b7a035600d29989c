/*
 * Wraps a StifUser with display fields that are computed once, when the object is built. It also
 * builds an optional warning when the user's photo or birth date is missing.
 */
package com.`is`.android.stif.authentication.ui.preview

import android.content.Context
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.common.fromApiToLocal
import com.`is`.android.stif.authentication.models.StifUser
import com.`is`.android.stif.authentication.models.ViewMessage

data class StifuserPreview(
    val context: Context,
    val user: StifUser
) {
    val fullName: String? = user.fullName
    val email: String? = user.email
    /**
     * Converted with fromApiToLocal when present. A null birth date stays null.
     */
    val birthDate: String? = user.birthDate?.fromApiToLocal()
    /**
     * Null when preferences or alerts are missing.
     */
    val infoTrafficEmail: Boolean? = user.preferences?.alerts?.infoTrafficEmail

    fun buildWarning(): ViewMessage? {
        var warning: String? = null
        // The missing-both case is checked first so it takes priority. For example, if both photo
        // and birthDate are null, the user sees the combined message rather than the photo-only
        // one. The checks use the raw user.birthDate, not the converted field.
        if (user.photo == null && user.birthDate == null) {
            warning = context.getString(R.string.stif_authentication_profile_missing_both)
        } else if (user.photo == null) {
            warning = context.getString(R.string.stif_authentication_profile_missing_photo)
        } else if (user.birthDate == null) {
            warning = context.getString(R.string.stif_authentication_profile_missing_birthdate)
        }

        // Returns null when both photo and birth date are present, so no ViewMessage is created.
        return warning?.let { message ->
            ViewMessage(
                icon = context.getCompatDrawable(R.drawable.stif_suthentication_ic_info_outline),
                title = context.getString(R.string.stif_authentication_profile_missing_title),
                message = message
            )
        }
    }
}
