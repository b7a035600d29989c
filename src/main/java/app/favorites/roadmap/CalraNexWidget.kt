/*
 * Describes one favorite route as a card widget: origin, destination, date, per-mode line items,
 * next-departure state and an IaRecap state. ComposableItem hands these values to roadmapCard,
 * turns the supplied padding into a Modifier, and wraps both click callbacks so they receive the
 * hosting NavFragment. The favorite click is launched in that fragment's lifecycleScope, while the
 * more-action click runs directly.
 */
package app.favorites.roadmap

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.billetique.alert.DisruptionCategory
import app.billetique.alert.DisruptionCriticity
import app.bottombar.NavFragment
import app.actions.ActionsList
import app.line3.CrowdSourcingReport
import app.line3.TransportMode
import app.widgets.WidgetItem as Widget
import kotlinx.coroutines.launch
import transit.schedule.Departure

data class CalraNexWidget(
    val from: String,
    val to: String,
    val date: String?,
    val contentDescriptionResId: Int,
    val lineModeItems: List<ModeLineItem>,
    val nextDeparture: RoadmapNextDeparture?,
    val iaRecap: IaRecap,
    val onFavoriteClicked: (NavFragment) -> Unit,
    val onMoreActionFavoriteClicked: (NavFragment) -> Unit,
) : Widget() {
    @Composable
    override fun ComposableItem(
        paddingValues: PaddingValues,
        fragment: NavFragment,
    ) {
        roadmapCard(
            from = from,
            to = to,
            contentDescriptionResId = contentDescriptionResId,
            nextDeparture = nextDeparture,
            lineModeItems = lineModeItems,
            iaRecap = iaRecap,
            modifier = Modifier.padding(paddingValues = paddingValues),
            onFavoriteClicked = {
                fragment.lifecycleScope.launch {
                    onFavoriteClicked(fragment)
                }
            },
            onMoreActionFavoriteClicked = {
                onMoreActionFavoriteClicked(fragment)
            },
        )
    }

    /**
     * The outer loading flag can be set while item is still null, for example before any departure
     * is known; each Item also carries its own isLoading flag.
     */
    data class RoadmapNextDeparture(
        val item: Item?,
        val loading: Boolean,
    ) {
        data class Item(
            val crowdSourcingReport: CrowdSourcingReport?,
            val name: String,
            val realTime: Boolean,
            val times: ActionsList<Departure>,
            val isLoading: Boolean,
            val journeyId: String,
        )
    }

    /**
     * The distance, duration and operator image URL default to null, so a mode can be built from
     * its lines alone.
     */
    data class ModeLineItem(
        val mode: TransportMode,
        val lines: List<Line>,
        val distance: String? = null,
        val duration: Long? = null,
        val operatorImageUrl: String? = null,
    ) {
        data class Line(
            val lineColor: String,
            val lineTextColor: String,
            val lineNumber: String,
            val lineIconName: String?,
            val disruptionCategory: DisruptionCategory?,
            val disruptionCriticity: DisruptionCriticity?,
        )
    }

    /**
     * Models three recap states: nothing to show, loading, or a ready text held by Recap.
     */
    sealed class IaRecap {
        object IaRecapEmpty : IaRecap()

        object IaRecapLoading : IaRecap()

        data class Recap(
            val recap: String,
        ) : IaRecap()
    }
}
