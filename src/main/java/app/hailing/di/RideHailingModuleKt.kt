/*
 * Koin module that wires the favorite-sync and last-update classes. One shared
 * FavoriteSyncDelegate is built lazily and can be resolved as either FavoriteSyncDelegate or
 * FavoritePreferencesStore. The other two definitions are factories, so each lookup builds a new
 * object.
 */
package app.hailing.di

import app.core.result.CoroutinesDispatcherProvider
import debugsettings.LastUpdateCacheSettingsProvider
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import app.favorites.repository.DefaultFavoriteSync
import app.favorites.repository.FavoritePreferencesStore
import app.lastupdate2.LastUpdateRepository
import app.repository.contract.ClearAction
import app.favorites.sync.FavoriteSyncDelegate
import app.favorites.sync.LastUpdateRefresher
import org.koin.core.module.Module
import app.preset.ui.ClickBinder

val module: Module = module {

    // Dependencies are resolved in this order before being passed to the constructor.
    single<FavoritePreferencesStore> {
        val defaultFavoriteSync: DefaultFavoriteSync = get()
        val dispatcherProvider: CoroutinesDispatcherProvider = get()
        val lastUpdateRepository: LastUpdateRepository = get()
        // The constructor takes the repository first, unlike the order of the lookups above, so
        // reordering the lookups does not change the arguments.
        FavoriteSyncDelegate(lastUpdateRepository, defaultFavoriteSync, dispatcherProvider)
    } binds arrayOf(FavoriteSyncDelegate::class, FavoritePreferencesStore::class)

    // Each lookup gives a new instance, and the instance can also be requested as ClickBinder.
    factory {
        LastUpdateCacheSettingsProvider(
            get(),
            get(),
            get()
        )
    } bind ClickBinder::class

    // Any ClearAction request yields a fresh LastUpdateRefresher built from one resolved
    // dependency.
    factory<ClearAction> {
        LastUpdateRefresher(
            get()
        )
    }
}
