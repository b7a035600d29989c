/*
 * Groups favorite add, delete, update and lookup-for-deletion failures under one sealed type, so a
 * `when` over it can be exhaustive; each subtype wraps a non-null cause.
 */
package com.calberio.emy.core.data.favorites

sealed class FavoriteException: Exception() {

    data class AddFavoriteException(override val cause: Throwable): FavoriteException()

    data class DeleteFavoriteException(override val cause: Throwable): FavoriteException()

    data class UpdateFavoriteException(override val cause: Throwable): FavoriteException()

    data class CouldNotFindForDeletionException(override val cause: Throwable): FavoriteException()

}
