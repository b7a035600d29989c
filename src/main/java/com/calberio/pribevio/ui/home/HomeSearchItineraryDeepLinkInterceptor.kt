/*
 * Routes a search-itinerary deep link to the home screen. The destination query parameter is
 * looked up as a place, and the home fragment gets arguments telling it to launch a search toward
 * that place.
 */
package com.calberio.pribevio.ui.home

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget
import app.departures.DepartureRepository
import kotlinx.coroutines.runBlocking

class HomeSearchItineraryDeepLinkInterceptor (
    internal val placeRepository: DepartureRepository
) : DeepLinkRouter{

    override fun resolveUri(uri: Uri): Pair<Fragment, Bundle> {
        val destination = uri.getQueryParameter("destination")
        val place =
            runBlocking {
                // runBlocking holds the calling thread until the lookup ends; an absent parameter
                // or a failed lookup gives a null place.
                PlaceLookupCoroutine(destination, this@HomeSearchItineraryDeepLinkInterceptor).invoke()
            }
        return HomeFragment() to

                bundleOf(
                    "arg_home_launch_search" to true,
                    "arg_home_launch_search_destination" to place,
                )

    }

    override val handler: DeepLinkTarget
        get() = DeepLinkTarget.SEARCH_ITINERARY

}
