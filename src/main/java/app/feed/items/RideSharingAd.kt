/*
 * Models a ride-sharing offer near the user and builds its detail card, using the ride-sharing
 * mode's color, badge and name for the card styling and subtitle. buildDetailRows lists the
 * departure and arrival addresses, an optional formatted departure time, the ride duration and the
 * walking duration. createCard attaches those rows to the card. The brand serves as the operator.
 * Diffing matches items by id and compares contents through data-class equality.
 */
package app.feed.items

import app.action.Action
import app.layout2.Categories
import app.line3.TransportMode
import app.marker.getModeColor
import app.marker.getModeColorRes
import app.marker.getModeNameRes
import app.resources4.ColorIds
import app.resources6.StringIds2
import app.text.TextValue
import app.util.parseDateWithFormat
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import maps.LatLng2
import java.text.SimpleDateFormat
import java.util.Date

data class RideSharingAd(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val brand: AppNetwork.Operator?,
    val name: String,
    val imageUrl: String?,
    val cityFrom: String,
    val cityTo: String,
    val addressFrom: String,
    val addressTo: String,
    val duration: String,
    val walkDuration: String,
    val departureTime: String?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>,

    ) : NearbyItem(), NearbyItem.ActionsHolder {
    override val operator: AppNetwork.Operator?
        get() = brand

    /**
     * Rows keep a fixed order. When departureTime is null its row is dropped, leaving four rows.
     * Only the two address rows are laid out horizontally.
     */
    private fun buildDetailRows(): List<DetailViewInfo.DetailItem.DefaultItem> = mutableListOf(
        DetailViewInfo.DetailItem.DefaultItem(TextValue(StringIds2.departureAddressLabel), TextValue(addressFrom), horizontal = true),
        DetailViewInfo.DetailItem.DefaultItem(TextValue(StringIds2.arrivalAddressLabel), TextValue(addressTo), horizontal = true),
        departureTime?.let { DetailViewInfo.DetailItem.DefaultItem(TextValue(StringIds2.departureTimeLabel), TextValue(formatTime(it))) },
        DetailViewInfo.DetailItem.DefaultItem(TextValue(StringIds2.durationLabel), TextValue(duration)),
        DetailViewInfo.DetailItem.DefaultItem(TextValue(StringIds2.walkDurationLabel), TextValue(walkDuration)),
    ).filterNotNull()

    /**
     * Falls back to the default mode color when ride sharing has no color of its own.
     */
    val iconRes
        get() = getModeColor(TransportMode.RIDESHARING, ColorIds.defaultModeColor)

    /**
     * The !! makes this throw when no color resource exists for ride sharing.
     */
    val badgeRes
        get() = getModeColorRes(TransportMode.RIDESHARING)!!

    /**
     * The subtitle is the ride-sharing mode name, also forced non-null with !!. The address stays
     * null because both addresses appear in the rows instead.
     */
    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes = badgeRes,
            colorRes = iconRes,
            subTitle = TextValue(getModeNameRes(TransportMode.RIDESHARING)!!),
            imageUrl = imageUrl,
            title = TextValue(name),
            address = null,
            distance = distance,
            description = description,
            dalveZo = buildDetailRows()
        )
    }

    /**
     * The input must match the pattern with milliseconds and a literal Z. When parsing yields
     * null, the current time is formatted instead. The output is the hour, a literal h, then the
     * minutes, so 14:05 becomes 14h05.
     */
    fun formatTime(dateString: String): String {
        val date = dateString.parseDateWithFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") ?: Date()
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // calls. With no locale or time zone given, it uses the JVM defaults.
        val outputFormat = SimpleDateFormat("HH'h'mm")
        return outputFormat.format(date)
    }

    /**
     * Equality includes the mutable fetchedMoreInfo flag, so changing only that flag marks the
     * content as changed.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean = newItem is RideSharingAd && this == newItem

    override fun areItemsTheSame(newItem: MapItem2): Boolean = newItem is RideSharingAd && id == newItem.id
}
