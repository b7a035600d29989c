package app.interactors

import app.alerting.AlertingManager
import app.favorite.FavoriteProvider
import app.trip.planning.JourneyPlanner

/**
 * What the alerts of the favourite lines rest on: the alerting manager (null where none is
 * declared), the favourites, the resource flag that turns alerts on and the journey planner.
 */
class AlertsInteractor(
    private val alertingManager: AlertingManager?,
    private val favoriteProvider: FavoriteProvider,
    private val isAlertsEnabled: Boolean,
    private val journeyPlanner: JourneyPlanner,
)
