package com.`13`

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A line's disruptions as a caller hands them to the line screen (its INTENT_DISRUPTIONS
 * argument); the screen loads the line's disruptions itself and reads nothing from it.
 */
@Parcelize
class GardaNia : Parcelable
