/*
 * Copies a StifUser's first name, last name, initial and photo into an InfoUser.
 */
@file:JvmName("InfoUserKt")

package com.app.idfm.feature.myspace.menu.domain.model

import com.`is`.android.stif.authentication.models.StifUser

fun StifUser.toInfoUser(): InfoUser =
    InfoUser(firstName, lastName, initial, photo)
