/*
 * Builds detail items for the rides held in the local ride list. Each ride is mapped on its own
 * inside a try block. If any step throws, the error is logged with the ride and that ride is left
 * out, so the output can be shorter than the input. An item carries the price as its name, info
 * rows only for fields that are present, a departure text when departure is within the hour, a
 * path when both endpoints exist, and the ride's actions split by type.
 */
package carsharing.form

import android.content.Context
import android.content.res.Resources
import app.action.Action
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import app.maas.booking.StringResources
import app.maas.booking.toSummaryModel
import app.resources.StringIds
import app.rides.RideList
import app.ride.Ride
import app.text.TextValue
import app.time.TimeFormatter
import app.util.formatWithPattern
import logging.Logger2

class LocalFormItemMapper(
    private val localDataSource: RideList,
    private val resources: Resources,
) {

    fun mapLocalItems(context: Context): List<ItemDetailInfo> {
        return localDataSource.rides.mapNotNull { ride ->
            try {
                val itemId = ride.id

                // This is null when the ride has no price; otherwise the summary model's toString
                // becomes the item name.
                val price = ride.price?.toSummaryModel()?.toString()

                // Rows are appended in a fixed order (category, fare, duration, start date), each
                // only when its value is non-null.
                val detailInfoItems = buildList<DetailInfoItem> {
                    ride.vehicle.label?.let { label ->
                        add(
                            DetailInfoItem(
                                title = TextValue(StringResources.category),
                                value = TextValue(label)
                            )
                        )
                    }
                    ride.fare?.let { fare ->
                        add(
                            DetailInfoItem(
                                title = TextValue(StringResources.fare),
                                value = TextValue(fare)
                            )
                        )
                    }
                    ride.duration?.let { duration ->
                        add(
                            DetailInfoItem(
                                title = TextValue(StringResources.duration),
                                value = TextValue(duration)
                            )
                        )
                    }
                    ride.startDate?.let { startDate ->
                        add(
                            DetailInfoItem(
                                title = TextValue(StringResources.startDate),
                                value = TextValue(
                                    startDate.formatWithPattern(resources.getString(StringIds.dateTimePattern))
                                )
                            )
                        )
                    }
                }

                // waitTime is in seconds. A departure 25 minutes from now gives 1500, which is at
                // most 3600, so a minutes-formatted "departure in" text is produced. Anything more
                // than an hour away gives null.
                val liveRealTimeDescription = ride.departureDate?.let { depature ->
                    val waitTime = depature.let {
                        val currentTime = System.currentTimeMillis()
                        (it.time - currentTime) / 1000
                    }
                    if (waitTime <= 60 * 60) {
                        resources.getString(
                            StringIds.departureIn,
                            TimeFormatter.format(waitTime, resources, TimeFormatter.Unit.Minute)
                        )
                    } else {
                        null
                    }
                }

                // If either endpoint is null, the !! throws inside runCatching, so the item just
                // has no path instead of being dropped.
                val path = runCatching {
                    ItemDetailInfo.Path2(
                        color = ride.colors,
                        departure = ride.departure!!,
                        arrival = ride.arrival!!
                    )
                }.getOrNull()

                val brand = ride.operator
                // Only the first primary and first tertiary actions are kept, while every
                // secondary action is kept in list order.
                val primaryAction = ride.actions.find { it.type == Action.ActionType.PRIMARY }
                val secondaryActions = ride.actions.filter { it.type == Action.ActionType.SECONDARY }
                val tertiaryAction = ride.actions.find { it.type == Action.ActionType.TERTIARY }

                ItemDetailInfo(
                    itemId = itemId,
                    name = price,
                    liveRealTimeDescription = liveRealTimeDescription,
                    brand = brand,
                    latLng = null,
                    path = path,
                    infoList = detailInfoItems,
                    primaryAction = primaryAction,
                    secondaryActions = secondaryActions,
                    infoAction = tertiaryAction
                )
            } catch (exception: Exception) {
                // The caught exception is wrapped in a new Exception and logged together with the
                // ride object.
                Logger2.error(Ride::class.simpleName ?: "Unknown", ride, Exception(exception))
                null
            }
        }
    }

    companion object {}
}
