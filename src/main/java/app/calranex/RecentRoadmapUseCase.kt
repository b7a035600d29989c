/*
 * Builds the recent-roadmap card from stored recent journeys, keeping only supported roadmap
 * journey types, and emits null when none remain. Each card item gets two handlers. The favorite
 * handler shows a non-cancelable loading dialog, resolves the journey target on IO, then hands the
 * outcome to navigateOrShowAlert on Main. The item handler opens a one-entry bottom-sheet menu
 * whose action removes the journey from recents. The dialog field is shared state that each
 * favorite click overwrites.
 */
package app.calranex

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import analytics.FeedbackTracker
import app.bottombar.NavFragment
import app.journey.data.RecentJourneyRepository
import app.layout2.WidgetType
import app.recent.RecentJourneyRemover
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.ui.binding2.LoadingViewBinding
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.showMenu
import card.CardFeature
import card.CardModel
import card.RecentRoadmapCardModel
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import core.option.Option
import core.option.optionOf
import dialog.DialogBuilder
import dialog.createDialogFromFragment
import journeytarget.JourneyTargetUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import roadmap.RoadmapJourneyTypes

class RecentRoadmapUseCase(
    private val repository: RecentJourneyRepository,
    private val deleteRecentJourney: RecentJourneyRemover,
    private val getJourneyTargetUseCase: JourneyTargetUseCase?,
    private val gson: Gson,
    private val applicationContext: Context,
    private val sdkTagManager: FeedbackTracker,
    private val appNetworkManager: AppNetworkManager
): CardFeature {
    override fun getCardType(): WidgetType = WidgetType.RECENT_ROADMAP

    // Loading dialog shown while the journey target is being resolved
    private var dialog: DialogInterface? = null

    /**
     * Every repository emission is re-decoded with gson, filtered and converted. An empty result
     * maps to null rather than to an empty card, so three stored journeys of unsupported types
     * yield null.
     */
    override fun getItemsFlow(scope: CoroutineScope): Flow<CardModel?> =
        repository.getRecentJourneys()
            .map { recent ->
                fromStoredItems(recent, gson)
                    .filter { it.journeyValue.journeyType in RoadmapJourneyTypes.supported }
                    .toFeatureModels(
                        context = applicationContext,
                        blockView = false,
                        appNetworkManager = appNetworkManager,
                        defaultBadge = StringIds2.defaultLabel,
                        onClickFavorite = { uuid, _ -> createFavoriteClickCoroutine(uuid) },
                        onclickItem = { uuid, _, _ -> createRoadmapClickHandler(uuid) },
                    )
                    .toList().takeIf { it.isNotEmpty() }?.let { RecentRoadmapCardModel(it, true) }
            }

    /**
     * Returns a suspend lambda, so nothing runs until the caller invokes it with a fragment. Two
     * rapid clicks leave only the latest dialog in the field.
     */
    private fun createFavoriteClickCoroutine(journeyId: String): suspend (NavFragment) -> Unit =
        { fragment ->
            fun configureSheet(sheet: DialogBuilder) {
                sheet.setView(LoadingViewBinding.inflate(LayoutInflater.from(fragment.context), null, false).root)
                // Back presses and outside taps cannot close the loader while the lookup is still
                // running.
                sheet.setCancelable(false)
            }

            dialog = fragment.createDialogFromFragment(onInit = ::configureSheet)?.show2()

            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // When no JourneyTargetUseCase is injected, the result is null and is handled as
                // a failure, so the loading dialog is still dismissed.
                val result = getJourneyTargetUseCase?.execute(journeyId, true)

                // Success data is wrapped with optionOf. The switch to Main keeps navigation and
                // alerts off the IO thread.
                if (result is Result.Success) {
                    withContext(Dispatchers.Main) {
                        fragment.navigateOrShowAlert(dialog, optionOf(result.data))
                    }
                }
                // This check is the complement of the one above, so exactly one branch runs.
                // Errors and a null result both send Option.None.
                if (result !is Result.Success) {
                    withContext(Dispatchers.Main) {
                        fragment.navigateOrShowAlert(dialog, Option.None)
                    }
                }
            }
        }

    /**
     * requireActivity throws if the fragment is detached when the handler fires.
     */
    private fun showRoadmapSheet(uuid: String, fragment: NavFragment) {
        listOf(
            BottomSheetMenuItem(
                icon = BikeResIds.favoriteIcon,
                label = StringIds2.favoriteLabel,
                interaction = { launchMoreActionFavorite(fragment,uuid) }
            )
        ).let { items ->
            showMenu(fragment.requireActivity(), items)
        }
    }

    /**
     * Unlike the favorite handler, this is a plain, non-suspend lambda that the caller invokes
     * directly with the fragment.
     */
    fun createRoadmapClickHandler(uuid: String): (NavFragment) -> Unit =
        { fragment -> showRoadmapSheet(uuid, fragment) }

    /**
     * The removal runs fire-and-forget on the fragment's lifecycle scope. It is cancelled if that
     * lifecycle ends, and no result is reported back.
     */
    private fun launchMoreActionFavorite(fragment: NavFragment, journeyId: String) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            deleteRecentJourney.remove(journeyId)
        }
    }

}
