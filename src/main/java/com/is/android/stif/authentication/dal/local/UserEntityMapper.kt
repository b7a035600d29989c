package com.`is`.android.stif.authentication.dal.local

import com.`is`.android.stif.authentication.models.Alert
import com.`is`.android.stif.authentication.models.StifUser
import com.`is`.android.stif.authentication.models.UserPreferences

/** The stored user (already decrypted) as the app's user, before the server's profile arrives. */
fun UserEntity.toUser(): StifUser = StifUser(
    firstName = firstName,
    lastName = lastName,
    email = email,
    birthDate = birthDate,
    preferences = UserPreferences(alerts = Alert(infoTrafficEmail, elevatorEmail)),
)
