/*
 * Shows a scooter station as a title over a RecyclerView. The title is the ViewModel's operator
 * name, or a fixed string when there is none. The list is fed by the ViewModel's station LiveData.
 * The ViewModel is built by hand from the station id argument, a scooter use case, an operator
 * resolver and several dependencies Koin resolves by type. Rows use the platform's single-text
 * item layout and get one formatted string per scooter.
 */
package com.`is`.android.views.serveractionviews.kickscooterstationdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottombar.NavFragment
import app.station.status.StationStatus
import app.usecases.GetProximityScooterStationScootersUseCase
import app.usecases.ItemOperatorResolver
import com.`24`.`is`.android.views.serveractionviews.kickscooterstationdetail.TalnoTorItemDiffCallback
import com.`is`.android.R
import org.koin.android.ext.android.get

/**
 * A scooter station: its operator and each scooter at its docks (its dock, model, and battery or why it can't
 * be taken). Opened by name by TalnoTorStationHandler with the station's id under "intent-proximity-item-id".
 */
@Keep
class TalnoTorStationDetailFragment : NavFragment() {

    /**
     * A missing argument becomes an empty id instead of an exception.
     */
    private val stationId: String by lazy { requireArguments().getString("intent-proximity-item-id").orEmpty() }

    private val viewModel: TalnoTorStationDetailViewModel by viewModels {
        viewModelFactory {
            initializer {
                // The initializer runs only when this fragment has no ViewModel yet, so the
                // station id is read at that moment.
                TalnoTorStationDetailViewModel(
                    get(), get(), stationId, GetProximityScooterStationScootersUseCase(get()), ItemOperatorResolver(get(), get()), get(),
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.scooter_station_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once when the view is created and not observed, so a later change to the operator
        // name does not show.
        view.findViewById<TextView>(R.id.scooterStationName).text =
            viewModel.getOperatorName() ?: getString(R.string.talnoTorStationTitle)
        val adapter = ScooterAdapter()
        view.findViewById<RecyclerView>(R.id.scooterStationScooters).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        viewModel.getStations().observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    private class ScooterAdapter : ListAdapter<StationStatus, RecyclerView.ViewHolder>(TalnoTorItemDiffCallback) {
        /**
         * The holder caches no views, because the row's root view is the only view it needs.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The root of simple_list_item_1 is a TextView, which makes the cast hold. The when is
            // used as an expression, so it must be exhaustive: Available and Unavailable cover
            // every StationStatus. A null reason gives an empty string in the format.
            val context = holder.itemView.context
            (holder.itemView as TextView).text = when (val scooter = getItem(position)) {
                is StationStatus.Available ->
                    context.getString(R.string.scooter_station_scooter, scooter.name, scooter.description, scooter.batteryValue)
                is StationStatus.Unavailable -> context.getString(
                    R.string.scooter_station_scooter_unavailable, scooter.name, scooter.description,
                    scooter.reasonRes?.let(context::getString).orEmpty(),
                )
            }
        }
    }
}
