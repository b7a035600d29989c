/*
 * Turns a LocalItem and its geocoded Address into a NearbyItem row that also supplies actions. The
 * id and map position come from the LocalItem. The card title, the card's coordinates and the
 * Place used by the sheet actions are all built from the Address. createCard turns the row into a
 * PoiItem for detail display, and the two secondary actions share one Place built once at
 * construction.
 */
package app.nearby.items

import android.location.Address
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.feed.items.MapItem2
import app.feed.items.NearbyItem
import app.feed.items.NearbyItem.ActionsHolder
import app.layout2.Categories.Category
import app.resources4.ColorIds
import app.resources4.DrawableIds
import analytics2.TextIds
import app.util.getAddressLineOrNull
import app.util.joinAddressLines
import text.TextValue
import com.calberio.model.core.data.network.AppNetwork
import app.action.Action
import app.action.Action.ActionLabel
import app.action.Action.ActionType
import maps.LatLng2
import transit.schedule.Place

class LocalPoiListItem(
    private val brand: AppNetwork.Operator?,
    localItem: LocalItem,
    private val address: Address,
    private var isAFavorite: Boolean
) : NearbyItem(), ActionsHolder {

    private val itemId: String = localItem.id
    override val latLng: LatLng2 = localItem.latLng

    private var selectedIndex: Int = 0

    @DrawableRes
    val iconRes: Int = DrawableIds.localItemIcon

    @ColorRes
    val colorRes: Int = ColorIds.localItemColor

    override val id: String get() = itemId

    /**
     * Reports selectedIndex as the distance, the same value createCard passes into the PoiItem.
     */
    override val distance: Int get() = selectedIndex

    override fun createCard(): PoiItem {
        return PoiItem(
            iconRes = iconRes,
            colorRes = colorRes,
            subTitle = null,
            imageUrl = null,
            title = TextValue(address.joinAddressLines() ?: "${address.latitude},${address.longitude}"),
            address = null,
            distance = selectedIndex,
            description = null,
            dalveZo = emptyList(),
            latLng = LatLng2(address.latitude, address.longitude),
            poiAddress = address,
            isAFavorite = isAFavorite
        )
    }

    override val operator: AppNetwork.Operator? get() = brand

    private var isVisible: Boolean = true

    override val categories: List<Category> get() = extraItems

    private val extraItems: List<Category> = emptyList()

    /**
     * Built at construction, so address must already be set when this initializer runs. The name
     * uses the first address line, or the same coordinate fallback as the card title.
     */
    private val placeDetails: Place = Place(
        name = address.getAddressLineOrNull(0) ?: "${address.latitude},${address.longitude}",
        city = address.subLocality,
        zipCode = address.postalCode,
        latLng = LatLng2(address.latitude, address.longitude)
    )

    override var primaryAction: Action? = null

    override var infoAction: Action? = null

    override val secondaryActions: List<Action> get() = buttons

    /**
     * Both actions are SECONDARY, carry the true flag and point at the same placeDetails, so the
     * sheet offers both options for one place.
     */
    private val buttons: List<Action> =
        listOf(
            Action.SheetOptions.Fallback(
                ActionType.SECONDARY,
                true,
                ActionLabel(null, TextIds.sheetButtonLabel),
                placeDetails,
                null
            ),
            Action.SheetOptions.GoFromLocation(
                ActionType.SECONDARY,
                true,
                ActionLabel(null, TextIds.sheetLinkLabel),
                placeDetails,
                null
            )
        )

    override fun areItemsTheSame(newItem: MapItem2): Boolean {
        return true
    }

    override fun areContentsTheSame(newItem: MapItem2): Boolean {
        return true
    }
}
