package app.favorites.ui

import app.feature.modules.GetSupportStatusUseCase
import app.places.search.SearchOrigin

/**
 * Exhaustive when, so a new Mode will not compile until it is mapped. BOTH shares DESTINATION.
 */
internal fun GetSupportStatusUseCase.Mode.toOrigin(): SearchOrigin = when (this) {
    GetSupportStatusUseCase.Mode.ORIGIN -> SearchOrigin.ORIGIN
    GetSupportStatusUseCase.Mode.SEARCH -> SearchOrigin.SEARCH
    GetSupportStatusUseCase.Mode.BNA -> SearchOrigin.BNA
    GetSupportStatusUseCase.Mode.SEARCH_AROUNDME -> SearchOrigin.SEARCH_AROUNDME
    GetSupportStatusUseCase.Mode.VIA -> SearchOrigin.VIA
    GetSupportStatusUseCase.Mode.ADD_FAVORITE -> SearchOrigin.ADD_FAVORITE
    GetSupportStatusUseCase.Mode.BOTH, GetSupportStatusUseCase.Mode.DESTINATION -> SearchOrigin.DESTINATION
}
