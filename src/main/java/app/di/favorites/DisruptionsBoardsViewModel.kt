/*
 * Loads one kind of disruption board, chosen by the type string passed in at construction. It
 * splits the result into current and future lists and exposes them through LiveData, together with
 * a loading flag and one-shot error events. callDisruptions runs the matching use case in
 * viewModelScope. On success it publishes both lists and, if a resource flag allows, records the
 * current line disruptions as seen. setSelectedIndex switches between the current and future
 * display modes and sends a tracking event for the chosen tab.
 */
package app.di.favorites

import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.SolrarenEvents as TrackedScreen
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.disruption.DisruptionRepository
import app.disruptions.boards.BoardUseCase
import app.disruptions.boards.BoardsLinesUseCase
import app.disruptions.boards.BoardsRepositoryHolder
import app.disruptions.boards.BoardsSubnetworksUseCase
import app.providers.DisruptionListItem
import app.providers.FavoriteLineItem
import app.util.parseIsoOffset
import com.calberio.sdk.result.NetworkCallException
import com.`13`.BoardLineDisruption
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import resources.R
import com.calberio.core.util.coroutines.task
import text.TextValue

class DisruptionsBoardsViewModel(
    private val sdkTagManager: SDKTagManager,
    private val disruptionsType: String,
    private val getBoard: BoardUseCase,
    private val getBoardsSubnetworks: BoardsSubnetworksUseCase,
    private val getBoardsLines: BoardsLinesUseCase,
    private val getSubnetworkDisruptions: BoardsRepositoryHolder,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val disruptionRepository: DisruptionRepository,
    private val applicationContext: Context
) : ViewModel() {

    /**
     * Starts at 0 to match the initial CURRENT mode, so a first call with 0 changes nothing and
     * tracks nothing.
     */
    private var selectedIndex: Int = 0

    private val displayModeLiveData = MutableLiveData(BoardsDisplayMode.CURRENT)
    val displayMode: LiveData<BoardsDisplayMode>
        get() = displayModeLiveData

    private val boardDisruptions = MutableLiveData<List<DisruptionListItem>>()
    val boardDisruptionsLiveData: LiveData<List<DisruptionListItem>>
        get() = boardDisruptions

    private val subnetworkDisruptions = MutableLiveData<List<DisruptionListItem>>()
    val subnetworkDisruptionsLiveData: LiveData<List<DisruptionListItem>>
        get() = subnetworkDisruptions

    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = loading

    /**
     * Each error pairs a drawable resource id with a message text, wrapped in Event so an observer
     * can consume it once.
     */
    private val errors = MutableLiveData<Event<Pair<Int, TextValue>>>()
    val errorsLiveData: LiveData<Event<Pair<Int, TextValue>>>
        get() = errors

    fun getDisplayModeOrDefault(): BoardsDisplayMode = displayMode.value ?: BoardsDisplayMode.CURRENT

    fun loadDisruptions(context: Context) {
        callDisruptions(context)
    }

    private fun callDisruptions(context: Context) {
        viewModelScope.task(loading = loading) {
            request {
                // valueOf needs disruptionsType to be an exact constant name. Any constant not
                // listed takes the else branch, which calls the lines use case with 1 instead of
                // 0.
                when (DisruptionsType.valueOf(disruptionsType)) {
                    DisruptionsType.BOARD -> getBoard(dispatcher, context)
                    DisruptionsType.BOARDS_SUBNETWORKS -> getBoardsSubnetworks(dispatcher, context)
                    DisruptionsType.BOARDS_LINES -> getBoardsLines(dispatcher, 0, context)
                    else -> getBoardsLines(dispatcher, 1, context)
                }
            }
            success {
                // Currents feed the board list and futures feed the subnetwork list; only currents
                // are marked as seen.
                boardDisruptions.value = it.currents
                subnetworkDisruptions.value = it.futures
                markDisruptionsAsSeen(it.currents)
            }
            error {
                // NetworkCallException selects the network error image and message; any other
                // failure gets the generic pair.
                if (it.exception is NetworkCallException) errors.value = Event(R.drawable.img_network_error to TextValue(R.string.network_error_message))
                else errors.value = Event(R.drawable.img_generic_error to TextValue(R.string.generic_error_message))
            }
        }
    }

    // Stores the id and update date of every displayed line disruption so they are flagged as seen
    private fun markDisruptionsAsSeen(disruptions: List<DisruptionListItem>) {
        // Setting the mark_disruptions_as_seen boolean resource to false turns this step off
        // entirely.
        if (!applicationContext.resources.getBoolean(R.bool.mark_disruptions_as_seen)) return
        viewModelScope.launch {
            // Only FavoriteLineItem entries carry disruptions here; other list items are skipped.
            disruptions.filterIsInstance<FavoriteLineItem>()
                .map { favoriteLine ->
                    favoriteLine.disruptions.orEmpty().mapNotNull {
                        // A disruption that is not a BoardLineDisruption, or whose update date
                        // fails to parse so that !! throws, is logged and dropped without stopping
                        // the rest of the batch.
                        try {
                            it as BoardLineDisruption
                            it.id to it.updateDate.parseIsoOffset()!!
                        } catch (e: Exception) {
                            val className = BoardLineDisruption::class.simpleName ?: "Unknown"
                            Logger.error(className, it, Exception(e))
                            null
                        }
                    }
                }
                .flatten()
                .distinctBy { it.first }
                .run {
                    // Also runs when nothing survives the filtering, passing an empty list.
                    disruptionRepository.markDisruptionsSeen(this)
                }
        }
    }

    fun getSdkTagManager(): SDKTagManager = sdkTagManager

    fun setSelectedIndex(index: Int) {
        // Reselecting the current tab returns early, so observers get no duplicate mode value and
        // no second tracking event.
        if (selectedIndex == index) return
        selectedIndex = index
        // Any index other than 1 maps to CURRENT.
        displayModeLiveData.value = when (index) {
            0 -> BoardsDisplayMode.CURRENT
            1 -> BoardsDisplayMode.FUTURE
            else -> BoardsDisplayMode.CURRENT
        }
        val isNow = index == 0
        // The same screen value is sent through both tracker calls inside one track block.
        sdkTagManager.track {
            val value = if (isNow) TrackedScreen.TRAFFIC_NOW.value else TrackedScreen.TRAFFIC_SOON.value
            solraren(value) {}
            matomo(value) {}
        }
    }
}
