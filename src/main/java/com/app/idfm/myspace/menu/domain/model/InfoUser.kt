/*
 * Holds a user's optional names and photo plus a required initial for display.
 */
package com.app.idfm.myspace.menu.domain.model

import android.graphics.Bitmap

data class InfoUser(
    val firstName: String? = null,
    val lastName: String? = null,
    val initial: String,
    val photo: Bitmap? = null
)
