package com.`is`.android.stif.authentication.dal.network.response

import com.`is`.android.stif.authentication.dal.local.UserEntity
import com.`is`.android.stif.authentication.models.Alert
import com.`is`.android.stif.authentication.models.StifUser
import com.`is`.android.stif.authentication.models.UserPreferences

/**
 * The profile the server sends, as the app's user. An e-mail alert the server leaves out counts as
 * on, as the stored rows from before it was sent (database versions 11 and 12) hold it.
 */
fun UserResponse.toUser(): StifUser = StifUser(
    id = id ?: 0,
    firstName = firstName,
    lastName = lastName,
    email = email.orEmpty(),
    birthDate = birthDate,
    preferences = UserPreferences(alerts = toAlert()),
    isEditable = isEditable ?: true,
)

/** The row kept on the device for the signed-in user. */
fun UserResponse.toUserEntity(): UserEntity = toAlert().let { alert ->
    UserEntity(
        firstName = firstName.orEmpty(),
        lastName = lastName.orEmpty(),
        email = email.orEmpty(),
        birthDate = birthDate,
        infoTrafficEmail = alert.infoTrafficEmail,
        elevatorEmail = alert.elevatorEmail,
    )
}

private fun UserResponse.toAlert() = Alert(
    infoTrafficEmail = preferences?.alerts?.infoTrafficEmail ?: true,
    elevatorEmail = preferences?.alerts?.elevatorEmail ?: true,
)
