/*
 * Holds a dated photo record for a user, with a start, an end and a last-update time.
 */
package com.app.idfm.feature.userinfo.core.data.local.entities

import java.util.Date

data class IdfmUserPhotoEntity(
    val id: Int = 0,
    val user: String,
    val start: Date,
    val end: Date,
    val nb: Int = 1,
    val lastUpdated: Date,
)
