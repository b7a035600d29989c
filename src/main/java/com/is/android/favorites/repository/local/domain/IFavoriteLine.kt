package com.`is`.android.favorites.repository.local.domain

/**
 * A favourite line as the screens read it, whatever form its line data takes (T).
 */
interface IFavoriteLine<T> {
    val id: String?
    val favoriteId: String
    val label: String?
    val order: Int
    val data: T?
}
