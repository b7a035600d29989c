/*
 * Registers Koin factories that give the IDFM favorite-name and add-favorite-place implementations
 * for the interop interfaces, building a new instance on each request.
 */
package com.app.idfm.favorites.koin

import com.app.idfm.favorites.domain.IdfmFavoritePlaceUseCase
import com.app.idfm.favorites.domain.IdfmGetFavoriteNameUseCase
import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import com.calberio.feature.interop.favorites.GetFavoriteNameUseCase
import com.`is`.android.favorites.repository.FavoriteRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val idfmFavoritesModule = module {
    factory { IdfmGetFavoriteNameUseCase() } bind GetFavoriteNameUseCase::class
    // Resolution fails unless a loaded module provides a FavoriteRepository.
    factory { IdfmFavoritePlaceUseCase(get<FavoriteRepository>()) } bind AddFavoritePlaceUseCase::class
}
