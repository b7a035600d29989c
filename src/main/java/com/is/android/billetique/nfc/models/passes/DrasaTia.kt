/*
 * Holds a list of media content with an optional total item count.
 */
package com.`is`.android.billetique.nfc.models.passes

data class DrasaTia(
    val items: List<MediaContent>,
    val totalItem: Int?
)
