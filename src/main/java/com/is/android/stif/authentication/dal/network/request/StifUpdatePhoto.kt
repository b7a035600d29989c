package com.`is`.android.stif.authentication.dal.network.request

import android.graphics.Bitmap

/**
 * Update photo data
 *
 * @param increment
 * @param bitmap
 *
 */
internal data class StifUpdatePhoto(
  val increment: Boolean,
  val bitmap: Bitmap
)
