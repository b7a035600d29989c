package com.app.idfm.home.koin

import analytics.FeedbackTracker
import app.calranex.WidgetItemFactory
import app.core.LinkOpener
import app.home.cards.CardConfigMapper
import app.location.FusedLocationClient
import app.proximity.BannerDismissUseCase
import app.proximity.GetBannersUseCase
import com.app.idfm.favorites.domain.IdfmGetFavoriteNameUseCase
import com.app.idfm.home.HomeLightViewModel
import com.calberio.feature.interop.favorites.GetFavoriteNameUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.pribevio.ui.home.FavoritesDelegate
import com.calberio.pribevio.ui.home.HomeActivityBinder
import homemap.HomeMapCallbacks
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel entry is a factory: Koin builds a new HomeLightViewModel per ViewModel owner and
 * resolves every dependency from the graph, so a missing binding fails here when the ViewModel is
 * created.
 */
val idfmHomeLightModule = module {
    // The light home's FAB; its favourite actions and banners come from app.di22's home module.
    single<HomeActivityBinder> { HomeMapCallbacks() }
    // The favourite-name dialog of the around-me detail (idfmFavoritesModule, which binds it too, is out of the build).
    factory<GetFavoriteNameUseCase> { IdfmGetFavoriteNameUseCase() }
    // The home widgets' cards (app/di11's coreModule, which binds it too, is out of the build).
    factory<CardConfigMapper> { WidgetItemFactory() }
    viewModel {
        // Named arguments keep this wiring correct if the constructor's parameter order changes.
        HomeLightViewModel(
            tagManager = get<FeedbackTracker>(),
            locationClient = get<FusedLocationClient>(),
            appNetworkManager = get<AppNetworkManager>(),
            getBanners = get<GetBannersUseCase>(),
            dismissBanner = get<BannerDismissUseCase>(),
            homeFabDelegate = get<HomeActivityBinder>(),
            favoritesDelegate = get<FavoritesDelegate>(),
            openBrowser = get<LinkOpener>(),
        )
    }
}
