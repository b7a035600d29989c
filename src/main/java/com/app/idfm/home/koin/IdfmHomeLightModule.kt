package com.app.idfm.home.koin

import com.app.idfm.home.HomeLightViewModel
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.pribevio.domain.DismissBannerUseCase
import com.calberio.pribevio.domain.GetBannersUseCase
import com.calberio.pribevio.ui.home.FavoritesDelegate
import com.calberio.pribevio.ui.home.HomeFabDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel entry is a factory: Koin builds a new HomeLightViewModel per ViewModel owner and
 * resolves every dependency from the graph, so a missing binding fails here when the ViewModel is
 * created.
 */
val idfmHomeLightModule = module {
    viewModel {
        val sdkTagManager = get<SDKTagManager>()
        val locationClient = get<FusedLocationClient>()
        val getBannersUseCase = get<GetBannersUseCase>()
        val dismissBannerUseCase = get<DismissBannerUseCase>()
        val appNetworkManager = get<AppNetworkManager>()
        val homeFabDelegate = get<HomeFabDelegate>()
        val favoritesDelegate = get<FavoritesDelegate>()

        // Named arguments keep this wiring correct if the constructor's parameter order changes.
        HomeLightViewModel(
            getBannersUseCase = getBannersUseCase,
            sdkTagManager = sdkTagManager,
            locationClient = locationClient,
            appNetworkManager = appNetworkManager,
            dismissBannerUseCase = dismissBannerUseCase,
            homeFabDelegate = homeFabDelegate,
            favoritesDelegate = favoritesDelegate
        )
    }
}
