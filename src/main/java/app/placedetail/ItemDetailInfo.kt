/*
 * Holds what is shown for one place detail: text, brand, icon, location, an optional path, info
 * rows, actions and a fragment class. Diffing matches items by id and compares content by
 * data-class equality over every constructor property, including the mutable infoList and the var
 * fragmentClass.
 */
package app.placedetail

import androidx.fragment.app.Fragment
import app.action.Action
import app.diff.DiffItem
import app.text.TextValue
import kotlin.reflect.KClass
import com.calberio.model.core.data.network.AppNetwork
import maps.LatLng

data class ItemDetailInfo(
    val id: String,
    val name: String? = null,
    val status: String? = null,
    val description: TextValue? = null,
    val liveRealTimeDescription: String? = null,
    val detailedDescription: String? = null,
    val brand: AppNetwork.Operator,
    val iconUrl: String? = null,
    val latLng: LatLng? = null,
    val path: Path? = null,
    val infoList: MutableList<DetailInfoItem> = mutableListOf(),
    val primaryAction: Action?,
    val secondaryActions: List<Action>,
    val infoAction: Action?,
    var fragmentClass: KClass<out Fragment>? = null,
) : DiffItem<ItemDetailInfo> {

    /**
     * Identity rests on id alone, so the same id with a different name counts as one item whose
     * content changed.
     */
    override fun areItemsTheSame(newItem: ItemDetailInfo): Boolean = id == newItem.id
    override fun areContentsTheSame(newItem: ItemDetailInfo): Boolean = this == newItem

    data class Path(
        val shapes: List<String>,
        val from: LatLng,
        val to: LatLng
    )

}
