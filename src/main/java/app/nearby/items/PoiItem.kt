/*
 * Carries the display data for a point of interest's detail view, plus its Address and favorite
 * flag.
 */
package app.nearby.items

import android.location.Address
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import detailview.DetailInfo
import detailview.DetailViewInfo.DetailItem
import maps.LatLng2
import text.TextValue

/**
 * Unless one is given, id is derived from latLng, so (48.85, 2.35) gives "ADDRESS|48.85,2.35".
 * LocalPoiListItem passes no id, so its cards use this form.
 */
class PoiItem(
    @DrawableRes override val iconRes: Int,
    @ColorRes override val colorRes: Int,
    override val subTitle: TextValue?,
    override val imageUrl: String?,
    override val title: TextValue,
    override val address: String?,
    override val distance: Int,
    override val description: String?,
    override val dalveZo: List<DetailItem>,
    private val latLng: LatLng2,
    val id: String = "ADDRESS|${latLng.latitude},${latLng.longitude}",
    val poiAddress: Address?,
    val isAFavorite: Boolean
    ) : DetailInfo {
}
