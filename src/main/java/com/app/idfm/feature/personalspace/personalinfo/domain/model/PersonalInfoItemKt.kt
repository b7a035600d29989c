/*
 * Converts an authenticated StifUser into a PersonalInfoItem by copying its identity and photo
 * fields and flattening its nested alert preferences.
 */
package com.app.idfm.feature.personalspace.personalinfo.domain.model

import com.`is`.android.stif.authentication.models.StifUser

/**
 * This throws a NullPointerException if firstName or lastName is null, because both are forced
 * with !!.
 */
fun StifUser.toPersonalInfoItem(): PersonalInfoItem {
    return PersonalInfoItem(
        email = email,
        firstName = firstName!!,
        lastName = lastName!!,
        initial = initial,
        photo = photo,
        canUpdatePhoto = canUpdatePhoto,
        birthDate = birthDate,
        infoTrafficEmail = preferences?.alerts?.infoTrafficEmail ?: false,
        elevatorEmail = preferences?.alerts?.elevatorEmail ?: false
    )
}
