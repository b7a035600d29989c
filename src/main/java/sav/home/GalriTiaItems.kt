/*
 * Pairs a title string resource with an immutable list of support items.
 */
package sav.home

import kotlinx.collections.immutable.ImmutableList
import app.sav2.GalriTiaItem

data class GalriTiaItems(
    val titlesRes: Int,
    val items: ImmutableList<GalriTiaItem>,
)
