package mappers

import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

/**
 * A null query returns the list unchanged. Otherwise the label is matched as a case-insensitive
 * substring, so an empty query keeps every entry that has a label.
 */
fun <T> List<IFavoritePlace<T>>.filterByLabel(query: String? = null): List<IFavoritePlace<T>> =
    query?.let { filter { entry -> entry.label?.contains(it, ignoreCase = true) == true } } ?: this
