package com.`is`.android.favorites.repository.local.db.entity

/**
 * The kind of a favourite schedule as stored in the schedules table: the same constants as the
 * favourites' lookup types, so both names stand for one enum.
 */
typealias FavoriteType = app.favorites.mapper.LookupType
