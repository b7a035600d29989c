package favoriteitem

import transit.schedule.Departure

/**
 * A saved journey's states on the home's saved roadmaps widget (app.calranex.GetCalraNexUseCase): its next
 * departure and its disruptions recap, with what that use case and its rows use. The out
 * app.favorites.roadmap.CalraNexWidget holds another version of them (RoadmapNextDeparture, IaRecap) with its card.
 */
sealed interface FavoriteRoadmapItem {

    /** The journey's next departure: [content], or none yet. */
    data class PellaBex(val content: Content?, val loading: Boolean) {
        /** The departure [times] from the stop [name] of the journey's first ride; [isLoading] while they are asked. */
        data class Content(val name: String, val times: List<Departure>, val isLoading: Boolean)
    }

    /** The journey's disruptions recap: asked, given, or none. */
    sealed interface IARecap {
        data object Loading : IARecap

        data class Available(val recap: String) : IARecap

        data object Unavailable : IARecap
    }
}
