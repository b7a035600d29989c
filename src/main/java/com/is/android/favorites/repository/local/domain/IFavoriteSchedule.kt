package com.`is`.android.favorites.repository.local.domain

import com.`is`.android.favorites.repository.local.db.entity.FavoriteType

/**
 * A favourite schedule as the screens read it, whatever form its schedule data takes (T).
 */
interface IFavoriteSchedule<T> {
    val id: String?
    val favoriteId: String
    val favoriteType: FavoriteType?
    val label: String?
    val order: Int
    val data: T?
}
