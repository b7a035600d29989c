/*
 * Models a point of interest shown near the user and builds its detail card. The item's visual
 * style comes from its subcategory kind and falls back to PLACE when no kind is set. Both icon and
 * color resources are looked up from that style through PoiTypeIcons. The card's subtitle, title
 * and formatted address come from extension helpers, and optional station and lines values become
 * extra label/value rows. The list code matches entries by id and compares content with data class
 * equality.
 */
package app.feed.items

import app.action.Action
import app.layout2.Categories.Category
import app.marker.PoiTypeIcons
import app.text.TextValue
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import maps.LatLng2
import transit.schedule.FountainKind
import transit.schedule.DepartureResponse.FountainItem.MapDetail as MapFile
import transit.schedule.DepartureResponse.FountainItem.SubcategoryDetail as SubCategory

data class PointOfInterestItem(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    private var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val brand: AppNetwork.Operator?,
    val name: String,
    val category: SubCategory,
    val subCategory: SubCategory,
    val city: String?,
    val address: String?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Category>,

    val isAFavorite: Boolean = false,
    val mapFile: MapFile? = null,
    val lines: String? = null,
    val station: String? = null
) : NearbyItem(), NearbyItem.ActionsHolder, MapItem.HasStyle {

    /**
     * A subcategory with a null kind still gets a style, so the icon and color lookups below
     * always receive a value.
     */
    override val style: FountainKind
        get() = subCategory.kind ?: FountainKind.PLACE

    override val operator: AppNetwork.Operator?
        get() = brand

    val iconRes: Int
        get() = PoiTypeIcons.getPoiTypeColorResId(style)

    val colorRes: Int
        get() = PoiTypeIcons.getPoiTypeLabelResId(style)

    /**
     * getTitle can yield null, and orEmpty turns that into an empty title instead of passing null
     * to TextValue. The address slot shows description, while the description slot shows the
     * formatted address.
     */
    override fun createCard(): DetailViewInfo = DetailViewInfo(
        iconRes = iconRes,
        colorRes = colorRes,
        subTitle = this.getModeLabel(),
        imageUrl = brand?.logoUrl,
        title = TextValue(this.getTitle().orEmpty()),
        address = description,
        distance = distance,
        description = this.getFormattedAddress(),
        dalveZo = buildInfoRows()
    )

    /**
     * Equality covers every constructor property, so a change to isAFavorite alone already counts
     * as changed content.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean = newItem is PointOfInterestItem && this == newItem
    override fun areItemsTheSame(newItem: MapItem2): Boolean = newItem is PointOfInterestItem && id == newItem.id

    override fun toString(): String =
        "PointOfInterest(id=$id, distance=$distance, latLng=$latLng, fetchedMoreInfo=$fetchedMoreInfo, " +
            "description=$description, brand=$brand, name=$name, category=$category, subCategory=$subCategory, " +
            "city=$city, address=$address, primaryAction=$primaryAction, secondaryActions=$secondaryActions, " +
            "infoAction=$infoAction, categories=$categories, isAFavorite=$isAFavorite, mapFile=$mapFile, " +
            "lines=$lines, station=$station)"
}

/**
 * The station row comes first and the lines row second, and each is added only when its value is
 * non-null. With station "Central" and lines null, the list holds one row, and with both null it
 * is empty.
 */
private fun PointOfInterestItem.buildInfoRows(): List<DetailViewInfo.DetailItem.DefaultItem> =
    buildList {
        station?.let { station -> add(DetailViewInfo.DetailItem.DefaultItem(TextValue(R.string.station_title), TextValue(station))) }
        lines?.let { lines -> add(DetailViewInfo.DetailItem.DefaultItem(TextValue(R.string.user_poi_lines), TextValue(lines))) }
    }
