/*
 * Holds a user's profile data: name and email strings, an optional photo and birth date, and two
 * alert-email flags.
 */
package com.app.idfm.feature.personalspace.personalinfo.domain.model

import android.graphics.Bitmap

data class PersonalInfoItem(
    val email: String,
    val firstName: String,
    val lastName: String,
    val initial: String,
    val photo: Bitmap?,
    val canUpdatePhoto: Boolean,
    val birthDate: String?,
    val infoTrafficEmail: Boolean,
    val elevatorEmail: Boolean
)
