package com.`is`.android.favorites.repository.local.domain

import app.line3.TransportMode
import app.transit3.TransportLine

/**
 * A favourite line as the screens read it, whatever form its line data takes (T).
 */
interface IFavoriteLine<T> {
    val id: String?
    val favoriteId: String
    val label: String?
    val order: Int
    val data: T?

    /** The name the favourite shows: its label. */
    val name: String? get() = label

    /** The line's mode, when the favourite holds a transport line. */
    val type: String? get() = (data as? TransportLine)?.mode?.key

    // What a line row draws, read from the transport line the favourite holds (null otherwise).
    val mode: TransportMode? get() = (data as? TransportLine)?.mode
    val color: String? get() = (data as? TransportLine)?.color
    val textColor: String? get() = (data as? TransportLine)?.textColor
    val shortName: String? get() = (data as? TransportLine)?.shortName
    val longName: String? get() = (data as? TransportLine)?.longName
    val iconName: String? get() = (data as? TransportLine)?.imageName
    val iconType: String? get() = (data as? TransportLine)?.imageTimestamp
    val subnetworkName: String? get() = (data as? TransportLine)?.subNetwork?.name
}
