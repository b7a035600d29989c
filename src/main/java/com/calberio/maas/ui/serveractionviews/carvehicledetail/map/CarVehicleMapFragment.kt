/*
 * Shows car stations as a list in a bottom sheet over a map, and opens a detail screen when a
 * station is picked. The fragment's three arguments are read lazily through property delegates.
 * onViewCreated builds the list adapter, hides the sheet and attaches a child map fragment that
 * shares this view model. The vehicles observer fills the adapter and decides whether the sheet
 * may be hidden. As the sheet slides, the map padding follows it.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bottombar.ToolbarConfig
import bottombar.applyToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BaseBindingFragment
import com.calberio.maps.SupportMapFragment
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import app.placedetail.ItemDetailContext
import app.ui.binding3.CardListBinding
import app.autoclear.newAutoCleared
import app.core.result.observeEvent
import app.ui.FragmentBatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.maas.booking.ViewIds
import navigation.navigateToFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import resources.StringIds
import util.applyNavBarPadding
import util.bundleOf
import util.dpToPx
import vehicles.CarStation

class CarVehicleMapFragment : BaseBindingFragment<CardListBinding, CarVehicleMapViewModel>() {

    companion object {
        /**
         * Every fragment made here has currentContext set to EmptyPlace, so a tap on one of its
         * items always leads to ItemDetailContext.Form.
         */
        fun newInstance(callContext: String?, date: String?) = CarVehicleMapFragment().apply {
            arguments = bundleOf(
                "currentContext" to CarVehicleContext.EmptyPlace,
                "callContext" to callContext,
                "date" to date
            )
        }
    }

    /**
     * The delegate throws when the fragment has no arguments, and the cast fails if the stored
     * value is not a CarVehicleContext.
     */
    private val currentContext: CarVehicleContext by CurrentContextArgumentDelegate()
    private val callContext: String? by CallContextArgumentDelegate()
    private val date: String? by DateArgumentDelegate()

    override val viewModel: CarVehicleMapViewModel by viewModel()

    /**
     * One instance is reused, so a title set in hasToolbar and an abovePagerView set by a toolbar
     * event both live on the same config.
     */
    private var toolbarConfig = ToolbarConfig()

    private var carAdapterVehicle by newAutoCleared<AsyncListDifferDelegationAdapter<CarStation.Header>>()
    /**
     * Stays null until onViewCreated, which is why the later uses go through safe calls.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<MaterialCardView>? = null

    override fun hasToolbar(): ToolbarConfig? = toolbarConfig.apply {
        title = getString(StringIds.carVehicleMapTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        CardListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        carAdapterVehicle = createVehicleAdapterDelegate(::navigateToDetail).also {
            binding.recyclerView.adapter = it
        }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.firstCard).also {
            // The sheet starts hidden, and the callback is registered so that onSlide can resize
            // the map padding.
            it.state = BottomSheetBehavior.STATE_HIDDEN
            it.addBottomSheetCallback(bottomSheetCallback)
        }

        FragmentBatch(childFragmentManager, false).apply {
            // The map fragment comes from Koin by a named qualifier, and the cast throws if that
            // binding is not a SupportMapFragment.
            val mapFragment = addFragment(
                get<Fragment>(named("SupportMapFragmentStringQualifier")),
                ViewIds.mapContainer
            ) as SupportMapFragment
            // Passing the view model lets the map fragment and this screen share mapDelegate,
            // which the slide callback reads.
            mapFragment.setViewModel(viewModel)
        }.commit()

        binding.recyclerView.applyNavBarPadding()
    }

    private fun navigateToDetail(carVehicleItem: CarStation.Header) {
        // EmptyPlace sends only the vehicle id. Place and PlacePoi also send their placeItemId. In
        // every branch callContext and date are passed on unchanged.
        when (val context = currentContext) {
            is CarVehicleContext.EmptyPlace -> {
                findNavController().navigateToFragment(
                    "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
                    bundleOf(
                        "itemContext" to ItemDetailContext.Form(carVehicleItem.id, ItemDetailContext.Form.Type.CAR),
                        "callContext" to callContext,
                        "date" to date
                    )
                )
            }
            is CarVehicleContext.Place -> {
                findNavController().navigateToFragment(
                    "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
                    bundleOf(
                        "itemContext" to ItemDetailContext.Around(context.placeItemId, carVehicleItem.id, ItemDetailContext.Around.Type.CAR),
                        "callContext" to callContext,
                        "date" to date
                    )
                )
            }

            is CarVehicleContext.PlacePoi -> {
                findNavController().navigateToFragment(
                    "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
                    bundleOf(
                        "itemContext" to ItemDetailContext.Around(context.placeItemId, carVehicleItem.id, ItemDetailContext.Around.Type.CAR),
                        "callContext" to callContext,
                        "date" to date
                    )
                )
            }
        }
    }

    override fun CarVehicleMapViewModel.registerUI() {
        // The load is started again on each call to registerUI, using the same arguments.
        loadVehicles(LayoutInflater.from(requireContext()), callContext, date)

        toolbarActionEvents.observeEvent(viewLifecycleOwner) {
            toolbarConfig.abovePagerView = it
            applyToolbar(toolbarConfig)
        }
        carVehicleSelections.observeEvent(viewLifecycleOwner, ::navigateToDetail)

        vehicles.observe(viewLifecycleOwner) {
            // An empty result leaves the adapter as it was, so earlier items stay on screen.
            if (it.isNotEmpty()) {
                carAdapterVehicle.setItems(it)
            }

            // Let the list settle before deciding whether the sheet can stay open
            lifecycleScope.launch(Dispatchers.Main) {
                // After the 100 ms wait the coroutine can outlive the view, so it checks for a
                // view before it touches the sheet. An empty list makes the sheet hideable and
                // hides it. Any other list makes it non-hideable but does not change its state.
                delay(100)
                if (view != null) {
                    bottomSheetBehavior?.apply {
                        isHideable = it.isEmpty()
                    }
                    if (it.isEmpty()) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }
        }

        errorEvents.observe(
            viewLifecycleOwner
        ) {
            // The error card is only ever shown here and is never hidden again.
            binding.errorCardView.isVisible = true
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Converted once to pixels and used as the top, left and right map padding.
        private val spacing = dpToPx(24)

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (view != null) {
                // With a container 1000 px tall and the sheet's top at 600 px, the bottom padding
                // is 400 px. When the sheet's top lies below the container, the difference is
                // negative and the full sheet height is used.
                val bottomSpacing = binding.container.height - bottomSheet.top
                val distance = if (bottomSpacing < 0) bottomSheet.height else bottomSpacing

                // If no map delegate is set yet, the padding is left unchanged.
                viewModel.mapDelegate?.let { state ->
                    viewModel.setMapPadding(
                        map = state,
                        top = spacing,
                        right = spacing,
                        left = spacing,
                        bottom = distance
                    )
                }
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }
    }
}
