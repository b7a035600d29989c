/*
 * Places a child map fragment above a RecyclerView whose rows come from an injected delegate
 * factory, all fed by a Koin ViewModel. The ViewModel is built from the item context and the
 * optional "callContext" and "date" arguments. onViewCreated wires the map to the ViewModel,
 * subscribes to the loading, rows, success, empty and error streams, and only then asks for the
 * item, so the observers are attached before any result arrives. On success the item is drawn and
 * framed: a path of several points is fitted in view, and a single position is centred. Row clicks
 * are reported with an origin taken from the kind of context.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.Keep
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import analytics2.onClickEventFromFragment
import app.bottombar.NavFragment
import app.context.ActionContext
import app.core.result.EventObserver
import app.maps.adapter.MapFragment
import app.placedetail.ItemDetailContext
import app.placedetail.ItemDetailInfo
import app.ui.FragmentBatch
import app.util.dpToPx
import com.`is`.android.R
import kotlinx.coroutines.launch
import maps.LatLng2
import maps.LatLngBounds2
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The detail of one item of a commercial brand: its position or path on a map over the rows of
 * its details. Opened by name (a booking card, a form's result, a vehicle around a place) with the
 * "itemContext" argument (an [ItemDetailContext]) and, for form and around items, "callContext"
 * and "date".
 */
@Keep
class CommercialBrandItemDetailFragment : NavFragment() {

    private val itemContext: ItemDetailContext by lazy {
        // The !! throws if "itemContext" is missing. Reading it lazily defers that until the
        // arguments are needed.
        BundleCompat.getParcelable(requireArguments(), "itemContext", ItemDetailContext::class.java)!!
    }

    private val viewModel: CommercialBrandItemDetailViewModel by viewModel {
        // Passed positionally to the ViewModel's Koin definition; a missing string argument goes
        // in as null.
        parametersOf(itemContext, arguments?.getString("callContext"), arguments?.getString("date"))
    }

    private val adapterFactory: CommercialBrandItemDetailDelegateFactory by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.commercial_brand_item_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<View>(R.id.progress)
        val mapContainer = view.findViewById<View>(R.id.mapContainer)
        // Every row action is reported through onClickEventFromFragment, together with this
        // fragment and the origin below.
        val adapter = adapterFactory.createDelegate({ action -> action.onClickEventFromFragment(this, origin()) }, this)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The map fragment is resolved from Koin by its qualifier and added to mapContainer. The
        // cast throws if the bound fragment is not a MapFragment.
        with(FragmentBatch(childFragmentManager, false)) {
            (addFragment(get<Fragment>(named("SupportMapFragmentStringQualifier")), R.id.mapContainer) as MapFragment)
                .onMapReady(viewModel)
            // Nothing is added to the container until the batch is committed.
            commit()
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { progress.isVisible = it }
        viewModel.itemsDetailLiveData().observe(viewLifecycleOwner) { adapter.items = it }
        viewModel.itemDetailSuccess.observe(viewLifecycleOwner, EventObserver(::showOnMap))
        viewModel.noItemEvent.observe(viewLifecycleOwner, EventObserver { mapContainer.isVisible = false })
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        })
        // Called last, after all observers are attached.
        viewModel.getItemDetailInfo(this)
    }

    /** The item's marker, or its path fitted in the map. */
    private fun showOnMap(item: ItemDetailInfo) {
        // Runs in the view's lifecycle scope, so the work is cancelled once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.withMap { map ->
                val points = viewModel.drawItemDetailOnMap(map, item)
                val position = item.latLng
                // With two or more drawn points the camera fits their box with 48dp padding; with
                // zero or one, it moves to the item's own position at zoom 15; without a position
                // the camera stays put. A path of three points takes the first branch.
                if (points.size > 1) {
                    viewModel.fitBounds(map, points.bounds(), dpToPx(48))
                } else if (position != null) {
                    viewModel.moveCameraTo(map, position, 15f)
                }
            }
        }
    }

    /**
     * The box's corners are the minimum and maximum latitude and longitude: points (48.1, 2.3) and
     * (48.2, 2.2) give (48.1, 2.2) to (48.2, 2.3). minOf throws on an empty list, but this is only
     * called with more than one point.
     */
    private fun List<LatLng2>.bounds() = LatLngBounds2(
        LatLng2(minOf { it.latitude }, minOf { it.longitude }),
        LatLng2(maxOf { it.latitude }, maxOf { it.longitude }),
    )

    /**
     * Any other kind of context reports no origin.
     */
    private fun origin(): ActionContext? = when (itemContext) {
        is ItemDetailContext.Booking -> ActionContext.BOOK_DETAIL
        is ItemDetailContext.Form -> ActionContext.FORM_DETAIL
        is ItemDetailContext.Around -> ActionContext.AROUND_DETAIL
        else -> null
    }
}
