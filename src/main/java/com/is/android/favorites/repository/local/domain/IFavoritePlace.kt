package com.`is`.android.favorites.repository.local.domain

/**
 * A favourite place as the screens read it, whatever form its place data takes (T).
 */
interface IFavoritePlace<T> {
    val id: String?
    val favoriteId: String
    val label: String?
    val order: Int
    val data: T?
}
