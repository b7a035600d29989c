/*
 * Builds the fixed list of support menu entries and resolves the card identifier shown for the
 * selected support. Both jobs start in init on viewModelScope. The list is built on the
 * computation dispatcher into Compose state, and savItems reads it. The identifier goes into a
 * StateFlow that starts at Loading and then becomes Data or NoData. Watch state and init status
 * come through the two delegated interfaces.
 */
package com.`is`.android.billetique.nfc.sav.ui.norretro

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetCardIdUseCase
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory
import com.`is`.android.billetique.nfc.models.sav.SavNorreTroItem
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class SavNorreTroViewModel(
    private val getCardId: GetCardIdUseCase,
    private val delegate: InitStatusDelegate,
    private val watchDelegate: WatchDelegate,
    private val dispatchers: CoroutinesDispatcherProvider
) : ViewModel(), InitStatusDelegate by delegate, WatchDelegate by watchDelegate {

    /**
     * Compose snapshot state, so a composable that reads savItems recomposes when the list is
     * assigned.
     */
    private var _savItems by mutableStateOf(emptyList<SavNorreTroItem>())

    // region Support ID

    private val _supportIdState = MutableStateFlow<SupportIdState>(SupportIdState.Loading)
    val supportIdState: StateFlow<SupportIdState> = _supportIdState.asStateFlow()

    // endregion

    init {
        loadList()
        viewModelScope.launch {
            val type = getSelectedSupport().type
            val cardId = getCardId(type)
            // An identifier counts as data only if it is non-blank and does not parse to zero. For
            // example, "0000" parses to 0 and gives NoData, while "A12" or a number too large for
            // Int parses to null and gives Data.
            _supportIdState.value = if (cardId.isNotBlank() && cardId.toIntOrNull() != 0) {
                SupportIdState.Data(cardId)
            } else {
                SupportIdState.NoData
            }
        }
    }

    /**
     * Each read copies the current list into a new immutable list, which Compose can treat as
     * stable.
     */
    val savItems: ImmutableList<SavNorreTroItem>
        get() = _savItems.toImmutableList()

    private fun loadList() {
        viewModelScope.launch(dispatchers.computation) {
            // Returns early if the list is already built, so the list is never built twice.
            if (_savItems.isNotEmpty()) {
                return@launch
            }
            // Display order is fixed: phone titles, then watch titles when present, then Altetro
            // titles, then phone state.
            _savItems = buildList {
                val itemTitlesOnPhone = SavNorreTroItem(
                    titleResId = R.string.sav_item_titles_loaded_in_phone,
                    category = SavItemCategory.PHONE_TITLES,
                    iconResId = R.drawable.stif_sav_ic_hand_ticket
                )
                add(itemTitlesOnPhone)

                // The watch is checked once, when the list is built, so a later connection change
                // does not add or remove this entry.
                if (isWatchConnected()) {
                    val itemTitlesOnWatch = SavNorreTroItem(
                        titleResId = R.string.sav_item_titles_samsung_watch,
                        category = SavItemCategory.SAMSUNG_WATCH,
                        iconResId = R.drawable.ic_samsung_watch_sav
                    )
                    add(itemTitlesOnWatch)
                }

                val itemTitlesOnAltetro = SavNorreTroItem(
                    titleResId = R.string.sav_item_titles_loaded_on_altetro,
                    category = SavItemCategory.ALTETRO_TITLES,
                    iconResId = R.drawable.stif_sav_ic_altetro_pass
                )
                add(itemTitlesOnAltetro)

                val itemState = SavNorreTroItem(
                    titleResId = R.string.sav_item_my_phone,
                    category = SavItemCategory.PHONE,
                    iconResId = R.drawable.stif_sav_ic_phone_helmet
                )
                add(itemState)
            }
        }
    }
}
