/*
 * Lists a charging station's charge points in a RecyclerView driven by a ViewModel built here by
 * hand. The place id is read lazily from the "intent-context" argument, which must be an
 * IntentContext.FromPlace. The ViewModel gets that id wrapped as an ItemContext.Station, plus a
 * StationVehiclesUseCase built from a Koin dependency. Once the view exists, the ViewModel's items
 * feed a ListAdapter and toggle the empty view. DockViewHolder binds each row and rebuilds its
 * connector lines on every bind.
 */
package com.`is`.android.views.serveractionviews.chargingstationdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottombar.NavFragment
import app.usecases.StationVehiclesUseCase
import chargingstation.DockItem
import chargingstation.ItemContext
import com.`is`.android.R
import intentcontext.IntentContext
import org.koin.android.ext.android.get
import vehicles.VehicleDetail

/**
 * A charging station's charge points: for each its number, its state, what it can do and its connectors
 * (plug, power, current). Opened by name by ChargingStationDetailActionHandler with the "intent-context"
 * argument (the station's place, an [IntentContext.FromPlace]); the station is the around-me place the
 * proximity repository holds.
 */
@Keep
class ChargingStationDetailFragment : NavFragment() {

    /**
     * Lazy, so the arguments are read only on first use. The cast throws if the argument is
     * missing, because null cannot be cast to the non-null type, and it also throws if the
     * argument is some other IntentContext.
     */
    private val placeId: String by lazy {
        (BundleCompat.getParcelable(requireArguments(), "intent-context", IntentContext::class.java) as IntentContext.FromPlace).placeId
    }

    /**
     * The initializer runs only when no ViewModel exists yet for this fragment, which is when
     * placeId is first read. After that, the same instance survives configuration changes.
     */
    private val viewModel: ChargingStationDetailViewModel by viewModels {
        viewModelFactory {
            initializer { ChargingStationDetailViewModel(ItemContext.Station(placeId), StationVehiclesUseCase(get())) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.charging_station_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = DockAdapter()
        view.findViewById<RecyclerView>(R.id.chargingStationDocks).adapter = adapter
        val empty = view.findViewById<View>(R.id.chargingStationEmpty)
        // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
        // view does not stack observers. Each emission both replaces the list and updates the
        // empty view.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            empty.isVisible = items.isEmpty()
        }
    }

    /**
     * Rows are diffed with ChargingStationItemDiff, so only changed rows are rebound.
     */
    private class DockAdapter : ListAdapter<DockItem, DockViewHolder>(ChargingStationItemDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.charging_station_dock_item, parent, false)
        )

        /**
         * Each item is bound as a VehicleDetail; any other kind of DockItem in the list makes this
         * cast throw.
         */
        override fun onBindViewHolder(holder: DockViewHolder, position: Int) = holder.bind(getItem(position) as VehicleDetail)
    }

    private class DockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.dockTitle)
        private val status = view.findViewById<TextView>(R.id.dockStatus)
        private val features = view.findViewById<TextView>(R.id.dockFeatures)
        private val connectors = view.findViewById<LinearLayout>(R.id.dockConnectors)

        fun bind(dock: VehicleDetail) {
            val context = itemView.context
            title.text = context.getString(R.string.charging_station_dock_title, dock.title)
            status.setText(dock.statusStringRes)
            // Both the status text and its colour come as resource ids and are resolved against
            // the row's context.
            status.setTextColor(ContextCompat.getColor(context, dock.statusColorRes))
            features.text = dock.features.joinToString(" · ") { context.getString(it) }
            // The line is hidden when the dock has no features, so no empty gap remains; otherwise
            // the feature strings are joined with " · ".
            features.isVisible = dock.features.isNotEmpty()
            // Rows are recycled, so the previous dock's connector lines must be cleared; otherwise
            // they would pile up with the new ones.
            connectors.removeAllViews()
            dock.connectors.forEach { connector ->
                connectors.addView(TextView(context).apply {
                    // The icon goes at the start side, which flips to the right in right-to-left
                    // layouts.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(connector.iconRes, 0, 0, 0)
                    compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.charging_station_connector_padding)
                    // One line per connector is filled from a format string with the connector's
                    // type text, its power and its phase text, in that order.
                    text = context.getString(
                        R.string.charging_station_connector,
                        context.getString(connector.textRes),
                        connector.power,
                        context.getString(connector.phaseTextRes),
                    )
                })
            }
        }
    }
}
