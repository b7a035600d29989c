/*
 * Loads the layout for the service and provider held in saved state, and exposes it as LiveData
 * for the detail screen. A second flag records whether the card lists any partner besides the
 * requested provider. Observation starts in init and lives in viewModelScope. When no "service"
 * key is present, both streams keep their initial values of null and false.
 */
package rocket

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.layout2.Rocket
import app.layouts.LayoutsDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RocketItemDetailViewModel(savedStateHandle: SavedStateHandle, layoutsRepository: LayoutsDataSource) : ViewModel() {
    /**
     * Null until the first emission, and set back to null whenever the repository emits something
     * that is not a Rocket.Card.
     */
    private val layoutsState = MutableStateFlow<Rocket.Card?>(null)
    val layoutsFlow = layoutsState.asLiveData()

    private val locationMatchState = MutableStateFlow(false)
    val locationMatchFlow = locationMatchState.asLiveData()

    /**
     * Written by the fragment's click handling, which passes these flags on as loading state. They
     * are not changed here.
     */
    val locateUserFlag = MutableLiveData(false)
    val locateUserFlagMutable = MutableLiveData(false)


    init {
        savedStateHandle.get<String>("service")?.let { service ->
            val providerId = savedStateHandle.get<String>("providerId")
            // The flag below is recomputed only for Rocket.Card emissions. Any other emission
            // leaves its previous value in place.
            layoutsRepository.observeLayout(service, providerId).onEach {
                (it as? Rocket.Card)?.let { card ->
                    val cardItemIds =
                        card.items.flatMap { it.partners.map { it.id } }
                    // True when the card lists partners other than the requested provider alone
                    if (!(cardItemIds.size == 1 && cardItemIds[0] == providerId)
                        && cardItemIds.isNotEmpty()
                    ) {
                        // With partner ids [a, b] and providerId a, this is true. With [a] alone,
                        // or with no partners at all, it is false.
                        locationMatchState.value = true
                    } else {
                        locationMatchState.value = false
                    }
                }

                layoutsState.value = it as? Rocket.Card
            }.launchIn(viewModelScope)
        }
    }


}
