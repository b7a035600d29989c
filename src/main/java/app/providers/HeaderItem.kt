package app.providers

import android.graphics.drawable.Drawable

/** A section title of the traffic-info list, with the icon shown before it (or none). */
data class HeaderItem(val icon: Drawable?, val title: String) : DisruptionListItem
