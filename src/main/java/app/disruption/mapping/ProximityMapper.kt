/*
 * Turns a TransportPlace into a ShapedItem. createState sorts the place's typed actions into
 * primary, secondary and tertiary groups and keeps only the proximity categories whose line items
 * match the place's kind. It then builds an on-demand zone for Tod places, with their operator
 * looked up by operatorId, or a disruption item from the filtered categories alone.
 */
package app.disruption.mapping

import app.action.Action
import android.content.res.Resources
import app.feed.items.ShapedItem
import app.layout2.Categories
import app.transport.TransportPlace
import com.calberio.model.core.data.network.AppNetwork

private fun TransportPlace.filterProximities(proximities: List<Categories>): List<Categories.Category> {
  return when (this) {
    is TransportPlace.Tod -> filterByClass(proximities, Categories.LineItem.OnDemandZone::class.java)
    is TransportPlace.DisruptionPlace -> filterByClass(proximities, Categories.LineItem.Disruption::class.java)
  }
}

private fun <T : Categories.LineItem> TransportPlace.filterByClass(
  proximities: List<Categories>,
  clazz: Class<T>,
): List<Categories.Category> {
  // A proximity adds its category only when at least one of its line items is an instance of
  // clazz; the rest are dropped.
  return proximities.mapNotNull { proximity -> proximity.takeIf { it.lineItems.filterIsInstance(clazz).isNotEmpty() }?.category }
}

internal fun TransportPlace.createState(
  resources: Resources,
  operators: Map<String, AppNetwork.Operator>,
  proximities: List<Categories>
): ShapedItem {
  val typeActions = this.typeActions
  // Primary and tertiary take only the first match and secondary takes all matches; a null
  // typeActions gives (null, empty list, null).
  val actions = Triple(
    typeActions?.firstOrNull { it.type == Action.ActionType.PRIMARY },
    typeActions?.filter { it.type == Action.ActionType.SECONDARY }.orEmpty(),
    typeActions?.firstOrNull { it.type == Action.ActionType.TERTIARY }
  )
  val filtered = filterProximities(proximities)
  return when (this) {
    is TransportPlace.Tod -> toTodZone(resources, operators[operatorId], actions, filtered)
    is TransportPlace.DisruptionPlace -> toDisruptionPlace(filtered)
  }
}
