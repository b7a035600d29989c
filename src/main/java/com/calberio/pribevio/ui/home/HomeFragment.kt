package com.calberio.pribevio.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.bottombar.NavFragment
import app.core.result.Event2
import app.core.result.NullSafeEventObserver
import app.feed.items.BikeHouse
import app.feed.items.BikePark
import app.feed.items.BikeSharingStation
import app.feed.items.Entrance
import app.feed.items.GroupedPoint
import analytics2.labelToResId
import analytics2.onClickEventFromFragment
import app.context.ActionContext
import app.feed.items.NearbyItem
import app.feed.items.ParkAndRideItem
import app.feed.items.PointOfInterestItem
import app.feed.items.PointOfSale
import app.feed.items.RideSharingAd
import app.feed.items.RideSharingStation
import app.feed.items.SecureBikePark
import app.feed.items.StopArea
import app.feed.items.StopPoint
import app.location.FusedLocationClient
import app.location.LocationPermissionHelper
import app.home.HomeScreenDelegate
import app.map.camera.MapContainer
import app.map.shape.MapPointV4
import app.maps.adapter.MapViewContainer
import app.transit.ui.bindTransitDetail
import app.ui.binding2.TransportCardBinding
import app.ui.widgets.ObvoVelFragment
import com.app.idfm.home.HomeInterface
import com.app.idfm.home.HomeLightFragment.HomeButton
import com.app.idfm.home.HomeLightFragment.HomeButtons
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior
import com.calberio.core.util.launchSearch
import com.calberio.pribevio.R
import com.calberio.pribevio.databinding.HomeFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import map.marker.AroundMeBottomSheetFragment
import map.marker.AroundMeDetailBottomSheetViewModel
import map.marker.toCardModel
import maps.LatLng2
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import transit.schedule.Place

/**
 * The home of the ITINERARY tab: the map under the search bar, with a bottom sheet that holds the
 * home widgets (START), the around-me list (AROUND_ME) or, in a second sheet, the detail of one
 * around-me item (AROUND_ME_DETAIL). The sheets' slide behaviour is in HomeBottomSheetCallbacks.
 *
 * Arguments: "arg_home_mode" (a HomeViewModel.HomeMode name), "arg_home_launch_search" with an
 * optional "arg_home_launch_search_destination" place, "args_home_fragment_tag_screen" (the screen
 * name tracked on resume); "arg_home_fragment_proximity_category_filter" is read by HomeMapViewModel
 * from the same arguments.
 */
class HomeFragment : NavFragment(), HomeInterface, AroundMeRecyclerHost, LocationPermissionHelper {

    private var _binding: HomeFragmentBinding? = null
    val binding: HomeFragmentBinding get() = checkNotNull(_binding)

    val viewModel: HomeViewModel by viewModel()
    val mapViewModel: HomeMapViewModel by viewModel()
    private val detailViewModel: AroundMeDetailBottomSheetViewModel by viewModel()

    // The search delegate's locate button asks for location through these; the launchers are
    // registered while the fragment is created, as the Activity Result API requires.
    override val locationClient: FusedLocationClient by inject()
    override val locationPermissionResultLauncher: ActivityResultLauncher<Array<String>> = registerLocationPermission(this)
    override val settingsPermissionResultLauncher: ActivityResultLauncher<Intent> = registerSettingsPermission(this)
    override val settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest> = registerSettingsLocation(this)
    override val locationUsability: MutableStateFlow<Event2<Boolean>> = MutableStateFlow(Event2(false))
    override val locateUser: MutableStateFlow<Event2<Boolean>> = MutableStateFlow(Event2(false))

    /** The search bar and map buttons of the flavour, when it provides one. */
    var searchDelegate: HomeScreenDelegate? = null

    override var homeRecyclerView: RecyclerView? = null

    /** The around-me sheet's list, handed in by the sheet (AroundMeRecyclerHost). */
    val aroundMeRecyclerView: RecyclerView?
        get() = aroundMeList
    private var aroundMeList: RecyclerView? = null

    /** The FAB and the home button, inflated from the layout's stub. */
    var homeButtonsBinding: HomeButtons? = null

    /** The home button's visibility source; null hides the button. */
    var homeButton: HomeButton? = null

    /** Set on resume so the next slide event applies the expanded sheet's radius and colours. */
    var bottomSheetInitFromResume = false

    /** True while the sheet changes mode, so its slide events do not move the camera. */
    var bottomSheetModeChanging = false

    val recyclerPaddingDefault: Int
        get() = resources.getDimensionPixelSize(R.dimen.home_recycler_padding)

    /** The map padding follows the sheet only while the sheet's top is below the search bar. */
    val bottomSheetOffset: Int
        get() = binding.searchBar.bottom

    private var mapContainer: MapContainer? = null
    private var sheetCallback: AnchorBottomSheetBehavior.BottomSheetCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = HomeFragmentBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeButtonsStub.layoutResource = R.layout.home_light_buttons
        val buttons = binding.homeButtonsStub.inflate()
        homeButtonsBinding = HomeButtons(
            fab = buttons.findViewById(R.id.home_light_fab),
            button = buttons.findViewById(R.id.home_light_button),
        )
        setupFab()
        setupMap(savedInstanceState)
        searchDelegate = getKoin().getOrNull<HomeScreenDelegate> { parametersOf(this, viewModel) }?.also { delegate ->
            delegate.createView(layoutInflater, binding.searchBar)?.let(binding.searchBar::addView)
            delegate.initViews()
        }
        binding.homeBottomSheet.addView(
            FragmentContainerView(requireContext()).apply { id = R.id.home_light_content },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        BottomSheetBehavior.from(binding.detailBottomSheet).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(createDetailCallback())
        }
        arguments?.getString("arg_home_mode")?.let { mode ->
            arguments?.remove("arg_home_mode")
            HomeViewModel.HomeMode.entries.firstOrNull { it.name == mode }?.let(viewModel::setMode)
        }
        viewModel.modeChange.observe(viewLifecycleOwner) { (oldMode, newMode) -> onModeChanged(oldMode, newMode) }
        viewModel.collapsed.observe(viewLifecycleOwner) { collapsed ->
            AnchorBottomSheetBehavior.from(binding.homeBottomSheet).state =
                if (collapsed) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }
        viewModel.place.observe(viewLifecycleOwner) { place ->
            viewLifecycleOwner.lifecycleScope.launch {
                mapViewModel.moveCameraTo(LatLng2(place.latLng.latitude, place.latLng.longitude), null)
            }
        }
        // A tapped map marker opens its item's detail in the detail sheet.
        mapViewModel.mapMarkerItemClickLiveData.observe(viewLifecycleOwner, NullSafeEventObserver(::openDetail))
        detailViewModel.detailResult.observe(viewLifecycleOwner, NullSafeEventObserver(::showDetail))
        // The home's view made again in the detail mode shows the detail its last view showed.
        if (viewModel.currentMode == HomeViewModel.HomeMode.AROUND_ME_DETAIL) {
            detailViewModel.detailResult.value?.takeIf { it.handled }?.peekContent()?.let(::showDetail)
        }
        launchSearchFromArguments()
    }

    override fun onStart() {
        super.onStart()
        mapContainer?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapContainer?.onResume()
        bottomSheetInitFromResume = true
        arguments?.getString("args_home_fragment_tag_screen")?.let { screen ->
            viewModel.tagManager.track { trackScreen(screen) }
        }
    }

    override fun onPause() {
        searchDelegate?.onPause()
        mapContainer?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapContainer?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        sheetCallback?.let { AnchorBottomSheetBehavior.from(binding.homeBottomSheet).removeCallback(it) }
        sheetCallback = null
        searchDelegate?.releaseResources()
        searchDelegate = null
        mapContainer?.onDestroy()
        mapContainer = null
        homeRecyclerView = null
        aroundMeList = null
        homeButtonsBinding = null
        _binding = null
        super.onDestroyView()
    }

    override fun setAroundMeRecyclerView(recyclerView: RecyclerView?) {
        aroundMeList = recyclerView
    }

    /** The map view of the tree's map layer, handed to the map view model once it is ready. */
    private fun setupMap(savedInstanceState: Bundle?) {
        val container = MapViewContainer(requireContext())
        container.setId(View.generateViewId())
        binding.mapContainer.addView(container.get())
        container.onCreate(savedInstanceState ?: Bundle())
        container.loadMap { map -> mapViewModel.onMapReady(map) }
        mapContainer = container
    }

    private fun setupFab() {
        val fab = homeButtonsBinding?.fab ?: return
        val config = viewModel.findDetailItem(activity)
        fab.isVisible = config != null
        config?.icon?.takeIf { it != 0 }?.let(fab::setImageResource)
        fab.setOnClickListener(config?.clickListener)
        homeButtonsBinding?.button?.isVisible = homeButton != null
    }

    /** The map centres and highlights the tapped item, the detail sheet opens and its detail loads. */
    private fun openDetail(item: MapPointV4) {
        mapViewModel.mapItemClicked(viewModel.currentMode, item)
        viewModel.setMode(HomeViewModel.HomeMode.AROUND_ME_DETAIL)
        detailViewModel.loadMoreDetail(item)
    }

    /**
     * The detail sheet shows the loaded item's card (title, type, distance, address, description),
     * then the container's binder for the item's type binds the rest.
     */
    private fun showDetail(item: NearbyItem) {
        val sheet = binding.detailBottomSheet
        sheet.removeAllViews()
        val card = TransportCardBinding.inflate(layoutInflater, sheet, true).toCardModel()
        card.bindTransitDetail(item.card, requireContext())
        // The sheet's main button runs the item's primary action; an item without one shows no button.
        val primary = (item as? NearbyItem.ActionsHolder)?.primaryAction
        binding.detailPrimaryActionButton.isVisible = primary != null
        primary?.let { action ->
            binding.detailPrimaryActionButton.setText(labelToResId(action))
            binding.detailPrimaryActionButton.setOnClickListener { action.onClickEventFromFragment(this, ActionContext.AROUND_DETAIL) }
        }
        val binders = detailViewModel.getModularComponents()
        val activity = requireActivity()
        when (item) {
            is StopArea -> binders.stopArea.bind(activity, this, card, item)
            is StopPoint -> binders.stopPoint.bind(activity, this, card, item)
            is RideSharingStation -> binders.rideSharingStation.bind(activity, this, card, item)
            is RideSharingAd -> binders.rideSharingAd.bind(activity, this, card, item)
            is PointOfInterestItem -> binders.pointOfInterest.bind(activity, this, card, item)
            is PointOfSale -> binders.pointOfSale.bind(activity, this, card, item)
            is GroupedPoint -> binders.groupedPoint.bind(activity, this, card, item)
            is Entrance -> binders.entrance.bind(activity, this, card, item)
            is BikeSharingStation -> binders.bikeSharingStation.bind(activity, this, card, item)
            is ParkAndRideItem -> binders.parkAndRide.bind(activity, this, card, item)
            is SecureBikePark -> binders.secureBikePark.bind(activity, this, card, item)
            is BikePark -> binders.bikePark.bind(activity, this, card, item)
            is BikeHouse -> binders.bikeHouse.bind(activity, this, card, item)
            else -> Unit
        }
    }

    /** A deep link asked for the itinerary search, towards its destination when it named one. */
    private fun launchSearchFromArguments() {
        val args = arguments ?: return
        if (!args.getBoolean("arg_home_launch_search")) return
        args.remove("arg_home_launch_search")
        launchSearch(toPlace = BundleCompat.getParcelable(args, "arg_home_launch_search_destination", Place::class.java))
    }

    /**
     * START and AROUND_ME share the home sheet, each with its own slide callback; AROUND_ME_DETAIL
     * shows the detail sheet over it.
     */
    private fun onModeChanged(oldMode: HomeViewModel.HomeMode?, newMode: HomeViewModel.HomeMode) {
        bottomSheetModeChanging = true
        val behavior = AnchorBottomSheetBehavior.from(binding.homeBottomSheet)
        sheetCallback?.let(behavior::removeCallback)
        sheetCallback = when (newMode) {
            HomeViewModel.HomeMode.START -> createStartCallback()
            HomeViewModel.HomeMode.AROUND_ME, HomeViewModel.HomeMode.AROUND_ME_DETAIL -> createAroundMeCallback()
        }.also(behavior::addCallback)
        BottomSheetBehavior.from(binding.detailBottomSheet).state =
            if (newMode == HomeViewModel.HomeMode.AROUND_ME_DETAIL) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else {
                BottomSheetBehavior.STATE_HIDDEN
            }
        if (newMode != HomeViewModel.HomeMode.AROUND_ME_DETAIL) binding.detailPrimaryActionButton.isVisible = false
        showSheetContent(newMode)
        searchDelegate?.switchMode(oldMode, newMode)
        binding.homeBottomSheet.post { bottomSheetModeChanging = false }
    }

    /**
     * The home sheet holds the home widgets in START and the around-me list in the around-me modes
     * (under the detail sheet in AROUND_ME_DETAIL); a sheet that already holds the right one keeps it.
     */
    private fun showSheetContent(mode: HomeViewModel.HomeMode) {
        val aroundMe = mode != HomeViewModel.HomeMode.START
        val current = childFragmentManager.findFragmentById(R.id.home_light_content)
        if (current != null && (current is AroundMeBottomSheetFragment) == aroundMe) return
        childFragmentManager.beginTransaction()
            .replace(R.id.home_light_content, if (aroundMe) AroundMeBottomSheetFragment() else ObvoVelFragment())
            .commit()
    }

    /**
     * The map's bottom padding is the part of the map that the sheet covers, so the map's centre
     * and its markers stay in the visible part.
     */
    fun setMapPadding(top: Int, height: Int, moveCamera: Boolean) {
        val covered = (binding.mapContainer.height - top).coerceIn(0, height)
        mapViewModel.updateMapPadding(moveCamera, 0, bottomSheetOffset, 0, covered)
    }

    /**
     * Keeps a FAB or button just above the bottom sheet's top edge while the sheet moves.
     */
    fun anchorFabToBottomSheet(button: View?, bottomSheet: View) {
        if (button == null || button.height == 0) return
        val margin = resources.getDimensionPixelSize(R.dimen.home_fab_margin)
        button.y = (bottomSheet.top - button.height - margin).toFloat()
    }

    fun anchorViewToBottomSheet(view: View, bottomSheet: View) = anchorFabToBottomSheet(view, bottomSheet)

    /**
     * Rounds the sheet's top corners while it is collapsed; square corners once it is expanded.
     */
    fun setRadius(bottomSheet: MaterialCardView, collapsed: Boolean) {
        val radius = if (collapsed) resources.getDimension(R.dimen.home_sheet_radius) else 0f
        bottomSheet.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(radius)
            .setTopRightCornerSize(radius)
            .build()
    }

    /**
     * The status bar background takes the sheet's colour when the sheet is expanded under it and
     * stays transparent otherwise.
     */
    fun setSearchBarBackgroundColor(expanded: Boolean) {
        val color = if (expanded) {
            requireContext().getColor(R.color.home_sheet_background)
        } else {
            android.graphics.Color.TRANSPARENT
        }
        binding.statusBarBackground.setBackgroundColor(color)
    }
}
