/*
 * Orders detail info lines by their title resource: primary first, then secondary and tertiary,
 * and every other title last with weight 9999. Lines of equal weight compare equal, so sortWith,
 * which is stable, keeps their existing order.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import app.placedetail.DetailInfoItem as ItemDetailInfoLine
import app.text.TextValue
import translations.R

class DetailsInfoComparator : Comparator<ItemDetailInfoLine> {
    override fun compare(p0: ItemDetailInfoLine, p1: ItemDetailInfoLine): Int {
        val p0Weight = when (p0.title.textRes) {
            R.string.info_title_primary -> 0
            R.string.info_title_secondary -> 1
            R.string.info_title_tertiary -> 2
            else -> 9999
        }
        val p1Weight = when (p1.title.textRes) {
            R.string.info_title_primary -> 0
            R.string.info_title_secondary -> 1
            R.string.info_title_tertiary -> 2
            else -> 9999
        }
        return p0Weight compareTo p1Weight
    }
}

/**
 * Titles that are not resource text give null, which falls into the last weight.
 */
private val TextValue.textRes: Int? get() = (this as? TextValue.ResTextValue)?.res
