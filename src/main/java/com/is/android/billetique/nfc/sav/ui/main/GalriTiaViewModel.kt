/*
 * Builds the grouped item list for a support home screen and loads the card id of the selected
 * support. Category keys come from a string array resource. Each key is mapped to a display item,
 * and unknown keys are dropped, as is the other-mobilities item when its feature flag is off. The
 * items are then split into two titled sections. Separately, a coroutine started at construction
 * fetches the card id into Compose state, so `calypsoId` is an empty string until it completes.
 */
package com.`is`.android.billetique.nfc.sav.ui.main

import android.content.Context
import android.nfc.Tag
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.domain.OpenBrowserUseCase
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.domain.GetCardIdUseCase
import com.`is`.android.billetique.nfc.models.errors.TicketingError
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.sav.GalriTiaItem
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory
import com.`is`.android.billetique.nfc.models.sav.toGalriTiaCategory
import com.`is`.android.billetique.nfc.models.supports.TicketingSupport
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.sharedextensions.hasFeatureFlag
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

/**
 * Members of InitStatusDelegate are forwarded to `delegate`, so callers can reach them through
 * this ViewModel.
 */
internal class GalriTiaViewModel(
    context: Context,
    private val getCardId: GetCardIdUseCase,
    private val delegate: InitStatusDelegate,
    val openBrowserUseCase: OpenBrowserUseCase,
) : ViewModel(), InitStatusDelegate by delegate {

    /**
     * Read once at construction, so a flag change only takes effect in a new ViewModel instance.
     */
    private val otherServicesEnabled = context.hasFeatureFlag(R.bool.pref_enable_maas_services)

    /**
     * Compose state, so UI reading `calypsoId` recomposes when the coroutine replaces the initial
     * empty string.
     */
    private val calypsoIdState = mutableStateOf("")
    val calypsoId: String get() = calypsoIdState.value
    private fun setCalypsoId(value: String) {
        calypsoIdState.value = value
    }

    /**
     * Property initializers run in declaration order, so `otherServicesEnabled` must stay declared
     * above this line; if it were declared after, it would still be false when `toGalriTiaItem`
     * reads it here.
     */
    val  savGroupItems: ImmutableList<GalriTiaItems> = getListItems(context)

    init {
        // Loads the card id of the currently selected support
        viewModelScope.launch {
            val selectedSupport = getSelectedSupport().type
            setCalypsoId(getCardId(selectedSupport))
        }
    }

    /**
     * `groupBy` keeps keys in first-seen order, so the section whose category appears first among
     * the recognised array entries is listed first, and items keep their array order within each
     * section.
     */
    private fun getListItems(context: Context): ImmutableList<GalriTiaItems> {
        // Entries that toGalriTiaCategory does not recognise, and items mapped to null, are
        // dropped, so the array may list categories this build does not show.
        return context.resources
            .getStringArray(R.array.stif_sav_home_items)
            .mapNotNull { category -> category.toGalriTiaCategory()?.toGalriTiaItem() }
            .groupBy { item ->
                when (item.category) {
                    is SavItemCategory.GalriTiaCoreCategory -> GROUP_SAV_HOME_CORE_DEMAND
                    is SavItemCategory.GalriTiaMyDemandCategory -> GROUP_SAV_HOME_MY_DEMAND
                }
            }.mapNotNull {
                // A `when` on a String needs an else branch, but the keys only ever come from the
                // two constants, so null is never produced.
                when (it.key) {
                    GROUP_SAV_HOME_MY_DEMAND -> GalriTiaItems(
                        title = R.string.sav_contact_us_my_demands_card_title,
                        items = it.value.toImmutableList()
                    )
                    GROUP_SAV_HOME_CORE_DEMAND -> GalriTiaItems(
                        title = R.string.sav_contact_us_card_title,
                        items = it.value.toImmutableList()
                    )
                    else -> null
                }
            }.toImmutableList()
    }

    /**
     * Used as an expression without else, so every GalriTiaCategory value needs a branch here;
     * adding a category will not compile until one is written.
     */
    private fun SavItemCategory.GalriTiaCategory.toGalriTiaItem(): GalriTiaItem? {
        return when (this) {
            // Only this item sets `drawableRight`; the others leave it at its default.
            SavItemCategory.JO_2024 -> GalriTiaItem(
                title = R.string.sav_item_jo_2024,
                category = this,
                icon = R.drawable.stif_sav_ic_jo_2024,
                drawableRight = com.calberio.design.idfm.compose.R.drawable.ic_exit_app_black_24dp,
            )
            SavItemCategory.USER_ACCOUNT -> GalriTiaItem(
                title = R.string.sav_item_user_account,
                category = this,
                icon = com.calberio.design.idfm.compose.R.drawable.stif_sav_ic_phone,
            )
            SavItemCategory.VOYAGE -> GalriTiaItem(
                title = R.string.sav_item_travel_information,
                category = this,
                icon = R.drawable.stif_sav_ic_map,
            )
            SavItemCategory.ACHAT -> GalriTiaItem(
                title = R.string.sav_item_transport_tickets,
                category = this,
                icon = R.drawable.stif_sav_ic_smartphone_vianavigo,
            )
            // The null result is removed by `mapNotNull` in `getListItems`, so the item disappears
            // from its section.
            SavItemCategory.OTHER_MOBILITIES -> if (otherServicesEnabled) {
                GalriTiaItem(
                    title = R.string.sav_item_other_mobilities,
                    category = this,
                    icon = R.drawable.stif_sav_ic_bike,
                )
            } else {
                null
            }
        }
    }

    /**
     * These strings are only internal grouping keys and are never shown to the user.
     */
    private companion object {
        const val GROUP_SAV_HOME_MY_DEMAND = "GalriTiaMyDemand"
        const val GROUP_SAV_HOME_CORE_DEMAND = "GalriTiaCoreDemand"
    }

}
