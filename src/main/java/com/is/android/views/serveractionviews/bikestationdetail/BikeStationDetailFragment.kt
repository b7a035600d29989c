package com.`is`.android.views.serveractionviews.bikestationdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.bottombar.NavFragment
import com.`is`.android.R
import org.koin.android.ext.android.get

/**
 * A bike-sharing station: its name, how many bikes it holds and how many docks are free. Opened by name by
 * BikeStationDetailActionHandler with the station's id under "intent-proximity-item-id".
 */
@Keep
class BikeStationDetailFragment : NavFragment() {

    private val stationId: String by lazy { requireArguments().getString("intent-proximity-item-id").orEmpty() }

    private val viewModel: BikeStationDetailViewModel by viewModels {
        viewModelFactory { initializer { BikeStationDetailViewModel(stationId, get()) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bike_station_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = view.findViewById<TextView>(R.id.bikeStationName)
        val bikes = view.findViewById<TextView>(R.id.bikeStationBikes)
        val docks = view.findViewById<TextView>(R.id.bikeStationDocks)
        viewModel.station.observe(viewLifecycleOwner) { station ->
            if (station == null) {
                name.setText(R.string.bike_station_unavailable)
                return@observe
            }
            name.text = station.name
            // total is the bikes the station holds, available its free docks (BikeStationMapper); -1 when not sent.
            bikes.text = getString(R.string.bike_station_bikes, station.total.coerceAtLeast(0))
            docks.text = getString(R.string.bike_station_docks, station.available.coerceAtLeast(0))
        }
    }
}
