package com.calberio.pribevio.ui.home

import android.app.Activity
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.bottombar.FabConfig
import app.core.LinkOpener
import app.layouts.LayoutsDataSource
import app.proximity.BannerDismissUseCase
import app.proximity.GetBannersUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import transit.schedule.Place

/**
 * State of the home map screen (HomeFragment): which mode the screen is in (the start sheet, the
 * around-me list, or the detail of one around-me item) and the place searched around. The FAB and
 * the favorites actions are forwarded to the injected delegates, as in HomeLightViewModel.
 */
class HomeViewModel(
    val resources: Resources,
    val tagManager: FeedbackTracker,
    private val bannersUseCase: GetBannersUseCase,
    private val bannersDismissUseCase: BannerDismissUseCase,
    val networkManager: AppNetworkManager,
    private val homeActivityBinder: HomeActivityBinder,
    private val favoritesDelegate: FavoritesDelegate,
    private val layoutsDataSource: LayoutsDataSource,
    val linkOpener: LinkOpener,
) : ViewModel(),
    HomeActivityBinder by homeActivityBinder,
    FavoritesDelegate by favoritesDelegate {

    enum class HomeMode { START, AROUND_ME, AROUND_ME_DETAIL }

    /** The mode change as (previous mode, new mode); the first value has no previous mode. */
    private val mutableModeChange = MutableLiveData<Pair<HomeMode?, HomeMode>>(null to HomeMode.START)
    val modeChange: LiveData<Pair<HomeMode?, HomeMode>> = mutableModeChange

    val currentMode: HomeMode
        get() = mutableModeChange.value?.second ?: HomeMode.START

    private val mutablePlace = MutableLiveData<Place>()

    /** The place that the around-me mode is centred on, once the user searched one. */
    val place: LiveData<Place> = mutablePlace

    /** Setting the mode the screen is already in changes nothing. */
    fun setMode(mode: HomeMode) {
        val old = currentMode
        if (old == mode) return
        mutableModeChange.value = old to mode
    }

    fun setPlace(place: Place) {
        mutablePlace.value = place
    }

    private val mutableCollapsed = MutableLiveData<Boolean>()

    /** True once the around-me list asked to collapse the home sheet, false when it asks to expand it again. */
    val collapsed: LiveData<Boolean> = mutableCollapsed

    fun setCollapsed(collapsed: Boolean) {
        mutableCollapsed.value = collapsed
    }

    /**
     * The FAB of the start mode, or null when the activity's home screen gives it no action, so the
     * screen hides the FAB.
     */
    fun findDetailItem(activity: Activity?): FabConfig? =
        activity?.let { homeActivityBinder.createHomeScreen(it) }?.takeIf { it.clickListener != null }
}
