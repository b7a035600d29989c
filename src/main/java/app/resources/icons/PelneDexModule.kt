/*
 * Builds a Retrofit client for the chatbot endpoints of the current network and chains it into a
 * repository and a view model. createPelneDexService produces the PelneDexService.
 * provideFavoriteRepository combines that service with a FavoriteRepository into a
 * DefaultPelneDexRepository, exposed as ReviewApi. providePelneDexViewModel then takes that
 * ReviewApi, so the three must be created in that order.
 */
package app.resources.icons

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.core.util.AppDispatchers
import logging.Logger2 as Logger
import app.favorites.repository.FavoriteRepository
import com.calberio.feature.pelnedex.data.PelneDexService
import com.calberio.model.core.data.network.AppNetworkManager
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import pelnedex.data.DefaultPelneDexRepository
import pelnedex.ui2.PelneDexViewModel
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import review.ReviewApi

class PelneDexModule {

    fun createPelneDexService(okHttpClient: OkHttpClient, url: BaseUrls.V3BaseUrl, appNetworkManager: AppNetworkManager): PelneDexService {
        // url.value() is concatenated directly, so it must already end with a slash; for example,
        // value "X/" and network id 7 give "X/networks/7/chatbot/". The trailing slash keeps
        // relative service paths under chatbot/.
        val baseUrl = "${url.value()}networks/${appNetworkManager.id}/chatbot/"
        // Retrofit tries converter factories in the order they are added, so
        // ResponseBodyConverterFactory gets each type before Gson does.
        val pelneDexService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(okHttpClient)
            .build()
            .create(PelneDexService::class.java)
        return pelneDexService
    }

    fun providePelneDexViewModel(savedStateHandle: SavedStateHandle, context: Context, repository: ReviewApi, logger: Logger, coroutineDispatchers: AppDispatchers) =
        PelneDexViewModel(savedStateHandle, context, repository, logger, coroutineDispatchers)

    /**
     * Returns the itinerary repository typed as ReviewApi, the type providePelneDexViewModel
     * consumes.
     */
    fun provideFavoriteRepository(service: PelneDexService, favoriteRepository: FavoriteRepository): ReviewApi {
        val pelneDexRepository = DefaultPelneDexRepository(service, favoriteRepository)
        return pelneDexRepository
    }

}
