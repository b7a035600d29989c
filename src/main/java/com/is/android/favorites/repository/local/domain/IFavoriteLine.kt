package com.`is`.android.favorites.repository.local.domain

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
}
