package com.`is`.android.favorites.repository.local.db.entity

import app.transit3.TransportLine
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import java.util.UUID

/**
 * A favourite line as stored in the `lines` table (columns favoriteId, localId, label, order,
 * data); data holds the line as JSON.
 */
open class FavoriteLine : IFavoriteLine<TransportLine> {
    /** The line's id: the one it was given, else its line data's (the table keeps no id column). */
    override var id: String? = null
        get() = field ?: data?.id
    override var favoriteId: String = ""
    var localId: String = UUID.randomUUID().toString()
    override var label: String? = null
    override var order: Int = 0
    override var data: TransportLine? = null
    var direction: String? = null

    override fun equals(other: Any?): Boolean =
        other is FavoriteLine && other.favoriteId == favoriteId && other.localId == localId &&
            other.label == label && other.order == order && other.data == data

    override fun hashCode(): Int = favoriteId.hashCode()

    override fun toString(): String = "FavoriteLine(favoriteId=$favoriteId, label=$label, order=$order)"
}
