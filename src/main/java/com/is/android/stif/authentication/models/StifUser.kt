/*
 * User model with profile fields, optional preferences and transit passes, plus display helpers
 * for full name and two-letter initials. canUpdatePhoto and photo sit outside the constructor, so
 * data-class equals, hashCode and copy ignore them.
 */
package com.`is`.android.stif.authentication.models

import android.graphics.Bitmap
import com.calberio.model.authentication.data.user.TransitPassesItinerary

data class StifUser(
    var id: Int = 0,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String = "",
    var birthDate: String? = null,
    var password: String? = null,
    val preferences: UserPreferences? = null,
    val transitPassesItinerary: Set<TransitPassesItinerary> = emptySet(), val isEditable : Boolean = true) {
    val fullName: String
        get() = "$firstName $lastName"
    /**
     * A missing first name gives N and a missing last name gives A; for example, firstName "Zoe"
     * with a null lastName gives "ZA".
     */
    val initial: String
        get() = "${if (!firstName.isNullOrEmpty()) firstName?.get(0) else "N"}${if (!lastName.isNullOrEmpty()) lastName?.get(0) else "A"}"


    var canUpdatePhoto : Boolean = false
    var photo : Bitmap? = null
}
