/*
 * Fills one contract row from a ContractItem: first the title, zone and duration texts, then the
 * validity period row through bindPeriod.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.resources3.ResourceIds2
import app.ticket.binding.bindPeriod
import app.ui.binding5.BarrierRowBinding

class ContractViewHolder(
    private val binding: BarrierRowBinding,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(contract: ContractItem) {
        binding.valueText.run {
            // A null title falls back to the unknown-title string, and the action text below is
            // shown only in that case.
            text = contract.title ?: context.getString(ResourceIds2.unknownContractTitle)
        }
        binding.actionText.apply {
            if (contract.title == null) visibility = View.VISIBLE
            else visibility = View.GONE
        }
        binding.detailText.run {
            // The zone text is shown only when the contract has zones.
            text = contract.zoneLabel
            visibility = if (contract.hasZone) View.VISIBLE else View.GONE
        }
        binding.titleText.run {
            // A non-null duration sets the formatted text and shows the view; null hides it.
            visibility = contract.duration?.let {
                text = context.getString(ResourceIds2.durationFormat, it)
                View.VISIBLE
            } ?: View.GONE
        }

        val lineValidity = binding.includedRow
        // Passes the start and end labels, the mode, the counter or refill number and the active
        // flag to the shared period row.
        lineValidity.bindPeriod(
            contract.startDate,
            contract.endDate,
            contract.mode,
            contract.contractNumber,
            contract.active
        )
    }
}
