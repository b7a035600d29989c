/*
 * Koin bindings for favorite syncing, a developer settings provider and the account swap use case.
 */
package com.app.idfm.repository.koin

import com.app.idfm.repository.favorites.IdfmFavoriteSyncDelegate
import com.app.idfm.repository.favorites.IdfmFavoriteSyncDelegateSharedPreferencesWrapper
import com.app.idfm.repository.favorites.IdfmOnSwapAccountUseCase
import com.app.idfm.settings.debug.LastUpdateCacheSettingsProvider
import com.calberio.feature.interop.auth.OnSwapAccountUseCase
import com.calberio.feature.interop.settings.DeveloperSettingsProvider
import app.favorites.repository.FavoritePreferencesStore as FavoriteSyncDelegate
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

val idfmRepositoryModule = module {
    // One shared instance, injectable as the concrete delegate or the aliased store type; each of
    // its six arguments is resolved by type.
    single<FavoriteSyncDelegate> { IdfmFavoriteSyncDelegate(get(), get(), get(), get(), get(), get()) } binds arrayOf(IdfmFavoriteSyncDelegate::class, FavoriteSyncDelegate::class)
    factory { IdfmFavoriteSyncDelegateSharedPreferencesWrapper(get()) }
    // Factory, so each request builds a new provider; also resolvable as
    // DeveloperSettingsProvider.
    factory { LastUpdateCacheSettingsProvider(get(), get(), get()) } bind DeveloperSettingsProvider::class
    factory<OnSwapAccountUseCase> { IdfmOnSwapAccountUseCase(get()) }
}
