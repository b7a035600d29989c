/*
 * Exposes home-screen state: a banner list fed by a use-case flow, plus a floating button
 * configuration and favorites behaviour supplied by the delegates passed in. fetchBanners must be
 * called to fill banners, and it only starts collecting when the network layout flag allows it.
 * Each call replaces the previous collection. Dismissals go to the dismiss use case in the
 * background, and nothing here edits the banner list afterwards, so the list changes only when the
 * collected flow delivers again.
 */
package com.app.idfm.home

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.pribevio.ui.home.FavoritesDelegate
import com.calberio.pribevio.ui.home.HomeActivityBinder
import com.calberio.model.core.data.network.AppNetworkManager
import app.location.FusedLocationClient
import app.core.LinkOpener
import analytics.FeedbackTracker
import app.util.onEachData
import app.proximity.BannerDismissUseCase
import app.proximity.GetBannersUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.line3.Banner
import app.bottombar.FabConfig

class HomeLightViewModel(
    val tagManager: FeedbackTracker,
    val locationClient: FusedLocationClient,
    val appNetworkManager: AppNetworkManager,
    private val getBanners: GetBannersUseCase,
    private val dismissBanner: BannerDismissUseCase,
    private val homeFabDelegate: HomeActivityBinder,
    private val favoritesDelegate: FavoritesDelegate,
    val openBrowser: LinkOpener,
) : ViewModel(),
    HomeActivityBinder by homeFabDelegate,
    FavoritesDelegate by favoritesDelegate {

    /**
     * Holds the running banner collection so a later fetchBanners can cancel it; it stays null
     * until the first fetch made with the flag on.
     */
    private var bannersJob: Job? = null

    // State
    private val bannerVisible = MutableLiveData<Boolean>(true)
    /**
     * Has no value until the first banner list arrives, so observers of banners receive nothing
     * before then.
     */
    private val mutableBanners = MutableLiveData<List<Banner>>()
    val banners: LiveData<List<Banner>> = mutableBanners

    fun fabConfig(activity: Activity): FabConfig {
        // Asks the delegate for a new configuration on every call; nothing is cached here.
        return homeFabDelegate.createHomeScreen(activity)
    }

    /**
     * The FAB's configuration, or null when it has neither icon nor action, so the screen hides
     * the FAB.
     */
    fun getFabAction(activity: Activity): FabConfig? =
        fabConfig(activity).takeIf { it.clickListener != null }

    fun fetchBanners() {
        val isDisplayBannerNotification = appNetworkManager.network.layouts.displayBannerNotification
        if (isDisplayBannerNotification) {
            // Cancelling first keeps a single collector, because repeated fetches would otherwise
            // run parallel flows that race to write mutableBanners. When the flag is false this
            // method does nothing, which leaves any earlier collection running and the last list
            // in place.
            bannersJob?.cancel()
            bannersJob = getBanners.getBanners().onEachData {
                mutableBanners.value = it
            }.launchIn(viewModelScope)
        }
    }

    fun onBannerDismissed(banner: Banner) {
        // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared before it
        // finishes, and the caller is never told whether it completed.
        viewModelScope.launch {
            dismissBanner.dismissBanner(banner.id)
        }
    }

    companion object {}
}
