package com.`is`.android.stif.authentication.dal.network.request

import android.graphics.Bitmap

/**
 * Update photo data
 *
 * @param increment
 * @param bitmap
 *
 */
data class StifUpdatePhoto(
  val increment: Boolean,
  val bitmap: Bitmap
)
