/*
 * Builds an adapter delegate that draws car-sharing vehicle rows from a list of CarVehicleItem
 * through a view binding. The click listener is attached once per view holder, while the bind
 * block runs for each bound item. That block picks a background from a boolean resource, fills the
 * text fields and hides the optional views whose value is null. The autonomy text comes from the
 * getAutonomy extension, and whether the row is clickable depends on the item's primary action.
 */
package com.app.idfm.maas.ui

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.app.idfm.databinding.IdfmCarVehicleItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.FormatTools
import com.calberio.feature.interop.maas.ui.CarVehicleDelegateProvider
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.model.core.data.serveractionsviews.carstationdetail.getDisplayableName
import com.`is`.android.sharedextensions.getCompatDrawable

class IdfmVehicleDelegateProvider : CarVehicleDelegateProvider {
    override fun provide(onItemClicked: (CarVehicleItem) -> Unit): AdapterDelegate<List<CarVehicleItem>> {
        return adapterDelegateViewBinding<CarVehicleItem, CarVehicleItem, IdfmCarVehicleItemBinding>(
            { inflater: LayoutInflater, root: ViewGroup ->
                IdfmCarVehicleItemBinding.inflate(inflater, root, false)
            }
        ) {
            // The listener reads item when the click happens, so it reports whichever item is
            // bound at that moment, even after the view holder is recycled.
            binding.root.setOnClickListener { onItemClicked(item) }
            bind {
                // Both branches overwrite the background, so a recycled row never keeps the look
                // chosen for an earlier item.
                if (context.resources.getBoolean(com.`is`.android.R.bool.car_sharing_list_vehicle_v2)) {
                    binding.root.background =
                        context.getCompatDrawable(com.calberio.design.R.drawable.bg_rounded_card)
                } else {
                    binding.root.setBackgroundColor(context.getColor(com.calberio.design.R.color.grey_100))
                }
                binding.vehicle.text = item.getDisplayableName()
                binding.vehicleName.text = item.name
                binding.description.text = item.description
                binding.description.visibility = if (item.description != null) VISIBLE else GONE
                binding.distance.visibility = if (item.distance != null) VISIBLE else GONE
                binding.autonomy.visibility = if (item.autonomy != null) VISIBLE else GONE
                binding.autonomy.text = item.getAutonomy(context.resources)
                binding.plate.visibility = if (item.plate != null) VISIBLE else GONE
                binding.plate.text = item.plate
                item.distance?.let { binding.distance.text = FormatTools.formatDistance(context, it, true) }
                // The row is only clickable when the vehicle offers a primary action
                val action = item.typeActions.firstOrNull { it.type == Action.Type.PRIMARY }
                // setOnClickListener makes the view clickable, so this line must run in bind to
                // turn clicks off again for rows with no primary action.
                binding.root.isClickable = action != null
            }
        }
    }
}
