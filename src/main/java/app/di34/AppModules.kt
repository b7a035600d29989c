/*
 * Registers two Koin factories, each also bound to a provider interface so requests for that
 * interface resolve here.
 */
package app.di34

import app.favoriteproviders.FavoriteAddressProvider
import app.favoriteproviders.FavoriteNameProvider
import app.favorites4.FavoriteAddressResolver
import app.favorites4.FavoriteNameUseCase
import org.koin.dsl.bind
import org.koin.dsl.module

val favoritesModule = module {
    // Each request builds a new instance, with its argument resolved by type.
    factory { FavoriteNameUseCase(get()) } bind FavoriteNameProvider::class
    factory { FavoriteAddressResolver(get()) } bind FavoriteAddressProvider::class
}
