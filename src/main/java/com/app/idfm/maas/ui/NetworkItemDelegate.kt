/*
 * Provides the alert-list delegate that binds a NetworkItem to a vehicle row. Each bind picks the
 * row background from a boolean resource and fills the name, footer, description, plate, distance
 * and autonomy fields. It hides views whose source value is null and makes the row clickable only
 * when a primary action exists. Clicks pass the bound item to the caller's callback.
 */
package com.app.idfm.maas.ui

import app.action.Action
import alerts.AlertDelegateProvider
import android.content.res.Resources
import androidx.core.view.isVisible
import com.app.idfm.databinding.IdfmCarVehicleItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.DistanceFormatter
import app.config3.BooleanIds
import items.NetworkItem
import items.displayName
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.util.getDrawable

class NetworkItemDelegate : AlertDelegateProvider {

    override fun createDelegate(onItemClicked: (NetworkItem) -> Unit): AdapterDelegate<List<NetworkItem>> =
        adapterDelegateViewBinding<NetworkItem, NetworkItem, IdfmCarVehicleItemBinding>(
            { inflater, root -> IdfmCarVehicleItemBinding.inflate(inflater, root, false) },
        ) {
            binding.root.setOnClickListener {
                onItemClicked(item)
            }
            bind {
                val alert = item
                // The configuration decides between a drawable background and a plain color.
                if (context.resources.getBoolean(BooleanIds.useBackgroundDrawable)) {
                    binding.root.background = getDrawable(context, DrawableIds.itemBackground)
                } else {
                    binding.root.setBackgroundColor(context.getColor(ColorIds.itemBackground))
                }

                binding.vehicle.text = alert.displayName()
                binding.vehicleName.text = alert.footer
                binding.description.text = alert.description
                binding.description.isVisible = alert.description != null
                binding.distance.isVisible = alert.distance != null
                binding.autonomy.isVisible = alert.autonomy != null
                binding.autonomy.text = alert.formatAutonomyText(context.resources)
                binding.plate.isVisible = alert.plate != null
                binding.plate.text = alert.plate
                // Text is only written when distance is present; a recycled row keeps its old
                // text, but the view is hidden by the visibility rule above. The value is cut to
                // an Int before formatting.
                alert.distance?.let { binding.distance.text = DistanceFormatter.format(context, it.toInt(), true) }
                binding.root.isClickable = alert.actions.firstOrNull { it.type == Action.ActionType.PRIMARY } != null
            }
        }
}

/**
 * Autonomy wins over percentage, and any fraction is dropped. Autonomy 42.9 gives "42 km"; no
 * autonomy and percentage 80.0 gives "80 %"; neither gives an empty string.
 */
private fun NetworkItem.formatAutonomyText(resources: Resources): String =
    autonomy?.let { "${it.toInt()} km" } ?: percentage?.let { "${it.toInt()} %" } ?: ""
