/*
 * Maps a StifUser to an InfoUser by passing its names, initial and photo positionally into the
 * constructor.
 */
@file:JvmName("InfoUserKt")

package com.app.idfm.myspace.menu.domain.model

import com.`is`.android.stif.authentication.models.StifUser

fun StifUser.toInfoUser(): InfoUser {
    return InfoUser(
        firstName,
        lastName,
        initial,
        photo
    )
}
