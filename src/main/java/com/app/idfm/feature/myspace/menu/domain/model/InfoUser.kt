/*
 * Holds a user's optional first and last names, required initial and optional photo bitmap.
 */
package com.app.idfm.feature.myspace.menu.domain.model

import android.graphics.Bitmap

data class InfoUser(
        val firstName: String? = null,
        val lastName: String? = null,
        val initial: String,
        val photo: Bitmap? = null
)
