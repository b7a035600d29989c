/*
 * Maps a park point from the map response to a RideSharingPark card item, combining the point's
 * fields with the factory arguments.
 */
package app.mobility

import app.action.Action
import app.layout2.Categories
import com.calberio.model.core.data.network.AppNetwork
import transit.schedule.MapPoint

fun MapPoint.Park.createRideSharingItem(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<Categories.Category>
): RideSharingPark {
    // The point's own distance wins over the passed one, so a null own distance and a passed 350
    // give 350. fetchedMoreInfo always starts as false here.
    return RideSharingPark(
        this.id,
        this.distance ?: distance,
        this.location,
        false,
        this.description,
        this.name,
        this.city,
        // A capacity of -1 stands for an unknown capacity
        if (this.capacity == -1) null else this.capacity,
        brand,
        actions.first,
        actions.second,
        actions.third,
        categories
    )
}
