package sav.home

import ki1.c_2
import app.sav2.GalriTiaItem

/**
 * One titled group of home entries; the screen draws each as one card.
 */
data class GalriTiaItems(
    val titlesRes: Int,
    val items: c_2<GalriTiaItem>,
)
