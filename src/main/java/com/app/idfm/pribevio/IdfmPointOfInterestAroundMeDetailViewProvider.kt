/*
 * Builds the detail view for a point of interest in the around-me list. The add method switches on
 * the item's subcategory id. Competition sites get a tracked event and a themed Compose screen
 * that keeps its own favorite flag. Every other item shows the binding's favorite button and
 * passes the add and remove callbacks to setFavorite.
 */
package com.app.idfm.pribevio

import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.dialog.PaulAlerts
import com.calberio.core.util.extensions.downloadPdfFile
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.ThemedComposeView
import com.calberio.design.idfm.compose.components.aroundme.JOPoiAroundMeDetailsScreen
import com.calberio.feature.interop.pribevio.AroundMeDetailViewProvider
import com.calberio.feature.interop.pribevio.AroundMeDetailViewProviderViewBinding
import com.calberio.feature.interop.pribevio.model.FavoriteResult
import com.calberio.feature.interop.pribevio.model.PointOfInterest
import com.calberio.pribevio.domain.toPlace
import com.calberio.pribevio.ui.aroundme.aroundmedetailviewproviders.addOrRemoveFavorite
import com.calberio.pribevio.ui.aroundme.aroundmedetailviewproviders.setFavorite
import com.calberio.instantbase.actions.onClickEventFromType
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Holds the alert helper and tag manager for the whole provider, so every call to add shares them.
 */
internal class IdfmPointOfInterestAroundMeDetailViewProvider(
    private val paulAlerts: PaulAlerts,
    private val tagManager: SDKTagManager
) : AroundMeDetailViewProvider<PointOfInterest> {

    override fun add(
        activity: FragmentActivity,
        fragment: NavigationFragment,
        view: AroundMeDetailViewProviderViewBinding,
        item: PointOfInterest,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        when (item.subCategory.id) {
            // Competition sites get a dedicated Compose detail screen
            PointOfInterestSubCategory.JO2024_SITE -> {
                // Records that a competition site detail was opened, once each time add takes this
                // branch.
                tagManager.track(eventAction = Events.MY_COMPETITION_SITE_DETAIL.value) {
                    batch { }
                    matomo { }
                }
                // Clearing the root first means the Compose screen replaces the root's current
                // children instead of being appended after them.
                view.root.removeAllViews()
                view.root.addView(
                    fragment.ThemedComposeView {
                        // The favorite flag starts from item.isAFavorite and survives
                        // recomposition; postAction inverts it, so after a toggle the screen shows
                        // the opposite of the previous state.
                        val isFavoriteState = remember { mutableStateOf(item.isAFavorite) }
                        val rememberedItem = remember(item) { item }
                        // The place is rebuilt from the remembered item on each recomposition, so
                        // it always reflects that item.
                        val place = rememberedItem.toPlace()
                        // For the map PDF, the file name falls back to the item's name when it has
                        // no mapFile; for example, a null mapFile downloads under
                        // rememberedItem.name.
                        JOPoiAroundMeDetailsScreen(
                            place = place,
                            isFavorite = isFavoriteState.value,
                            buttonBackgroundColor = com.calberio.design.R.color.networkPrimaryColor,
                            buttonContentColor = com.calberio.design.R.color.white,
                            onClickAddress = { action -> action.onClickEventFromType(fragment, null) },
                            onClickMapPdf = { url ->
                                tagManager.track(eventAction = Events.DOWNLOAD_COMPETITION_SITE_MAP.value) {
                                    batch { }
                                    matomo { }
                                }
                                val fileName = rememberedItem.mapFile?.name ?: rememberedItem.name
                                fragment.downloadPdfFile(fileName, url)
                            },
                            onClickAddOrRemoveFromFavorite = {
                                addOrRemoveFavorite(
                                    fragment = fragment,
                                    isFavorite = isFavoriteState.value,
                                    paulAlerts = paulAlerts,
                                    onAddAsFavorite = onAddAsFavorite!!,
                                    onRemoveFromFavorites = onRemoveFromFavorites!!,
                                    postAction = { isFavoriteState.value = !isFavoriteState.value },
                                )
                            }
                        )
                    }
                )
            }

            else -> {
                view.addAsAFavoriteButton.visibility = View.VISIBLE
                // The favorite button's coroutines run in the fragment's lifecycleScope, so they
                // are cancelled when that lifecycle is destroyed.
                view.setFavorite(
                    item.isAFavorite,
                    onAddAsFavorite!!,
                    onRemoveFromFavorites!!,
                    coroutineScope = fragment.lifecycleScope
                )
            }
        }
    }
}
