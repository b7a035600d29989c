/*
 * Builds the results screen in code, with no layout file: a vertical LinearLayout wrapped in a
 * ScrollView, filled once in onCreateView from the injected holder's vehicleItems. Each vehicle
 * adds a tappable title line, then an optional station-and-seats line and an optional price line.
 * A tap passes the vehicle's id as a CAR form context to the detail screen, along with this
 * fragment's own "callContext" and "date" arguments. The holder is read only when the view is
 * created, so vehicles added to it later show only after the view is recreated.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import app.feature.modules.navigateToFragment
import app.interaction.repository.VehicleListHolder
import app.placedetail.ItemDetailContext
import app.resources4.DrawableIds
import app.util.dpToPx
import app.util.ui.PriceFormatter
import com.google.android.material.R as MaterialR
import com.`is`.android.R
import org.koin.android.ext.android.inject

/**
 * The vehicles a car-sharing search form found (FormViewModel opens it by name once the search is sent): each
 * one's name, its station and seats, and its price for the period asked. They are read from [VehicleListHolder],
 * which the form's search fills; a tap on a car's name opens its detail (CommercialBrandItemDetailFragment, a form's car).
 */
@Keep
class CarVehicleListFragment : NavFragment() {

    /**
     * Resolved by Koin on first access, which is the first onCreateView.
     */
    private val vehicles: VehicleListHolder by inject()

    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(
        title = getString(R.string.car_sharing_results_title),
        navigationIcon = DrawableIds.ic_back,
        navigationClickListener = { findNavController().navigateBack() },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val spacing = dpToPx(16)
            // The top and bottom padding is half of the side padding, by integer division in
            // pixels, so an odd count loses its remainder: 33 px gives 16 px.
            setPadding(spacing, spacing / 2, spacing, spacing / 2)
        }
        vehicles.vehicleItems.forEach { vehicle ->
            fun line(text: String, appearance: Int) = TextView(context).apply {
                setTextAppearance(appearance)
                this.text = text
            }
            // Shows "brand model" only when both are set; if either is missing it falls back to
            // the name, and to an empty title when the name is null too.
            val name = if (vehicle.brand != null && vehicle.model != null) "${vehicle.brand} ${vehicle.model}" else vehicle.name.orEmpty()
            list.addView(line(name, MaterialR.style.TextAppearance_MaterialComponents_Subtitle1).apply {
                // The 8dp top padding on each title is what separates one vehicle from the one
                // above it.
                setPadding(0, dpToPx(8), 0, 0)
                setOnClickListener {
                    // The destination is looked up by class name, and the arguments are forwarded
                    // as they came; each is null when this fragment has none.
                    findNavController().navigateToFragment(
                        "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
                        bundleOf(
                            "itemContext" to ItemDetailContext.Form(vehicle.id, ItemDetailContext.Form.Type.CAR),
                            "callContext" to arguments?.getString("callContext"),
                            "date" to arguments?.getString("date"),
                        ),
                    )
                }
            })
            // Joins only the parts that exist. A label and a seat count give "label · seats text";
            // a vehicle with seats alone gives just the seats text. The count is passed twice:
            // once to pick the plural form and once to fill it in.
            val where = listOfNotNull(
                vehicle.location?.label,
                vehicle.seats?.let { resources.getQuantityString(R.plurals.car_sharing_seats, it, it) },
            ).joinToString(" · ")
            // Skipped when both parts are missing, so a vehicle never gets an empty line.
            if (where.isNotEmpty()) list.addView(line(where, MaterialR.style.TextAppearance_MaterialComponents_Body2))
            vehicle.price?.let { price ->
                list.addView(line(PriceFormatter.formatPrice(price, vehicle.currency), MaterialR.style.TextAppearance_MaterialComponents_Body1))
            }
        }
        // A ScrollView holds a single child, which is why every line goes into one LinearLayout
        // first.
        return ScrollView(context).apply { addView(list) }
    }
}
