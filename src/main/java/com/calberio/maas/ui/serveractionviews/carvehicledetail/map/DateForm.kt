/*
 * Pairs a label resource id with preformatted date and time strings.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.annotation.StringRes

data class DateForm(@StringRes val labelResId: Int, val dateText: String, val timeText: String)
