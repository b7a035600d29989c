/*
 * Runs a guidance screen with a map child, a step list child, floating action buttons and dialogs,
 * driven by two view models. The location permission callback is the only path here that loads
 * guiding state and binds to GuidingService, and the connection stores the service and routes its
 * stop trigger to the back action. LiveData values and one-shot events from GuidingViewModel swap
 * icons, move or zoom the map, show start and error dialogs, open a route, or pop the screen at
 * the final destination. Guiding state goes through the journey view model, whose output is
 * written back into the guiding view model's pending state, and the service binding is released in
 * onStop.
 */
package app.guidance3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import app.core.result.observeEvent
import app.bottombar.NavFragment
import app.bottombar.navigateWithResult
import app.bottombar.popWithOptions
import app.guiding.GuidingGeofenceManager
import app.guiding.GuidingManager
import app.guidance.StopReason
import app.location.Position
import app.navigation.step.RalmeRelMapper
import app.navigation.step.StepStatus
import app.permission.LocationPermissionHandler
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.config3.BooleanIds
import app.config3.ViewIds
import app.route.navigation.RouteNavigator
import app.ui.FragmentBatch
import app.ui.alert.createDialogFromFragment
import app.ui.binding.FabMenuBinding
import dialog.DialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calberio.commonservices.ApiException
import com.calberio.instantbase.rocket.ui.RocketHubFragment
import com.`is`.android.views.guiding.geofencing.GuidingService
import ralmerel.RalmeRelFragment
import guiding.map.GuidingMapFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the view change listener so status bar padding reports are applied to the scrim.
 */
public class GuidingFragment : NavFragment(false), NavFragment.ViewChangeListener {

    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FabMenuBinding

    private val routeNavigator: RouteNavigator by inject()
    private val guidingViewModel: GuidingViewModel by viewModel()
    private val journeyViewModel: GuidingJourneyViewModel by viewModel()
    /**
     * Both children stay null until the ensure helpers add them, and every map call uses a safe
     * call, so it does nothing before then.
     */
    private var mapFragment: GuidingMapFragment? = null
    private var listFragment: RalmeRelFragment? = null

    /**
     * Built lazily on first use in onViewCreated. The granted callback is the only place the
     * service is bound, and background location is marked as already requested when the view model
     * reports a non-walk path.
     */
    private val guidingPermissionsHelper: LocationPermissionHandler by lazy {
        LocationPermissionHandler(this, requestBackgroundLocation = false).apply {
            setOnGranted {
                startGuidingService()
            }
            if (guidingViewModel.hasNonWalkPath()) markBackgroundRequested()
        }
    }
    /**
     * Kept so showStartDialog does not stack a second start dialog over one still on screen.
     */
    private var dialog: AlertDialog? = null

    /**
     * Both fields are set by the connection callbacks. isBound guards unbindService in onStop,
     * which throws IllegalArgumentException for a connection that is not bound.
     */
    private var guidingService: GuidingService? = null
    private var isBound = false

    /**
     * A single instance, so the disabled branch can remove exactly the observer that the enabled
     * branch added.
     */
    private val positionObserver = Observer<Position> { position ->
        mapFragment?.moveCameraToPosition(position)
    }

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // A binder that is not a LocalBinder leaves guidingService null, while isBound still
            // becomes true.
            val binder = service as? GuidingService.LocalBinder
            guidingService = binder?.service
            isBound = true
            // A stop event from the service pops this screen. It is tied to the view lifecycle, so
            // it stops firing once the view is destroyed.
            guidingService?.stopTriggerView?.observeEvent(viewLifecycleOwner) { onBackPressed() }
        }

        // Android calls this when the connection is lost, not as a result of unbindService.
        override fun onServiceDisconnected(className: ComponentName?) {
            guidingService = null
            isBound = false
        }
    }

    /**
     * Adds the map child through a batch on childFragmentManager and keeps the returned instance
     * for camera, follow and zoom calls.
     */
    private fun ensureMapFragment() {
        if (mapFragment == null) {
            val batch = FragmentBatch(childFragmentManager, false)
            mapFragment = batch.addFragmentOfClass(GuidingMapFragment::class, ViewIds.mapFragment)
            batch.commit()
        }
    }

    private fun ensureListFragment() {
        if (listFragment == null) {
            val batch = FragmentBatch(childFragmentManager, false)
            listFragment = batch.addFragmentOfClass(RalmeRelFragment::class, ViewIds.listFragment)
            batch.commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FabMenuBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the permission flow. Binding happens only after permission is granted.
        guidingPermissionsHelper.requestLocationPermission(activity)

        // Null states are skipped. Directly supported and fallback-supported journeys are handed
        // over the same way, and any other journey is ignored.
        guidingViewModel.stateLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (RalmeRelMapper.isDirectlySupported(it.journey, requireContext())) {
                journeyViewModel.showGuidingJourney(it)
            } else if (RalmeRelMapper.isSupportedForFallback(it.journey, requireContext())) {
                journeyViewModel.showGuidingJourney(it)
            }
        }

        // If this fires before the service is bound, guidingService is null and no position
        // observer is attached until a later emission.
        guidingViewModel.enabledLive.observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                binding.editFab.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableIds.guidingEnabledIcon))
                guidingService?.geofenceEvents?.observe(viewLifecycleOwner, positionObserver)
            } else {
                binding.editFab.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableIds.guidingDisabledIcon))
                guidingService?.geofenceEvents?.removeObserver(positionObserver)
            }
        }

        guidingViewModel.pagerEvents.observe(viewLifecycleOwner) {
            if (it != null) {
                showStartDialog()
            }
        }

        guidingViewModel.alertEvents.observe(viewLifecycleOwner) {
            if (it != null) {
                showGeofenceError(it)
            }
        }

        journeyViewModel.journeyLiveData.observe(viewLifecycleOwner) {
            // The pair holds the step status first and the journey second.
            onGuidingJourneyChanged(it.first, it.second)
        }

        // Each event is split into origin and destination for the route screen.
        guidingViewModel.positionFlow.observeEvent(viewLifecycleOwner) { (origin, destination) ->
            routeNavigator.navigateToRoute(
                navController = findNavController(),
                origin = origin,
                destination = destination
            )
        }

        guidingViewModel.routeSchedulesEvents.observeEvent(viewLifecycleOwner) {
            // The toast is skipped if the fragment has no context, for example after it has been
            // detached.
            context?.let { context ->
                Toast.makeText(context, StringIds2.routeSchedulesMessage, Toast.LENGTH_SHORT).show()
            }
        }

        guidingViewModel.buildingEnabledFlow.observe(viewLifecycleOwner) { enabled ->
            mapFragment?.setFollowing(enabled)
            // The same flag sets map following and the 3D button's icon and description.
            updateActionButton(binding.action3d, enabled)
        }

        guidingViewModel.enabledEvents.observeEvent(viewLifecycleOwner) { animate ->
            mapFragment?.animateZoom(animate)
        }

        // On the last destination the service is stopped and the screen popped. On an intermediate
        // destination the next step is selected. A user interruption does nothing here.
        guidingViewModel.trackEvents.observeEvent(viewLifecycleOwner) { stopReason ->
            when (stopReason) {
                StopReason.LAST_MULTIMODAL_DESTINATION_REACHED -> {
                    guidingViewModel.stopGuidingService()
                    findNavController().popWithOptions()
                }
                StopReason.INTERMEDIATE_DESTINATION_REACHED -> {
                    guidingViewModel.selectNextStep()
                }
                StopReason.INTERRUPTED_BY_USER -> {}
            }
        }

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a screen opened here.
        guidingViewModel.stopGuiding()
    }

    override fun onStop() {
        super.onStop()
        // Unbinds through the activity because the service was bound through the activity's
        // context.
        if (isBound) {
            activity?.unbindService(serviceConnection)
            isBound = false
        }
    }

    private fun startGuidingService() {
        // State is requested before binding. BIND_AUTO_CREATE creates the service if it is not
        // already running.
        guidingViewModel.loadGuidingState()
        val intent = Intent(requireContext(), GuidingService::class.java)
        activity?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun showStartDialog() {
        // The dialog appears only if none is showing, but speakMessage runs on every pager event.
        if (dialog?.isShowing != true) {
            dialog = DialogBuilder(requireContext())
                .setMessage(StringIds2.guidingStartMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        guidingViewModel.speakMessage()
    }

    private fun onGuidingJourneyChanged(navigationStatus: StepStatus?, guidingJourney: GuidingJourney?) {
        // A null journey leaves pendingState holding its previous value.
        if (guidingJourney != null) {
            guidingViewModel.pendingState.value = guidingJourney
        }
    }

    private fun showGeofenceError(geofenceException: GuidingManager.GeofenceError?) {
        // For example, status 1001 gives geofenceError1001, and 1000 or a cause that is not an
        // ApiException keeps the default. Any other code gives the location message only when
        // location permission is missing, and otherwise keeps the default.
        var messageRes = StringIds2.geofenceErrorDefault
        geofenceException?.cause?.let { exception ->
            if (exception is ApiException) {
                // The message depends on the status code of the API error
                when (exception.statusCode) {
                    1000 -> messageRes = StringIds2.geofenceErrorDefault
                    1001 -> messageRes = StringIds2.geofenceError1001
                    else -> {
                        if (!GuidingGeofenceManager.hasLocationPermission(requireContext())) {
                            messageRes = StringIds2.geofenceErrorLocation
                        }
                    }
                }
            }
        }
        // The dialog cannot be cancelled, so its OK button, which pops the screen, is the only way
        // out. The builder can return null, so show is a safe call.
        createDialogFromFragment {
            setTitle(getString(StringIds2.guidingErrorTitle))
            setMessageResource(messageRes)
            setNeutralButtonRes(android.R.string.ok, { onBackPressed() })
            setCancelable(false)
        }?.show()
    }

    private fun initViews() {

        binding.closeFab.setOnClickListener {
            // Confirming stops the service and location updates before popping, while cancel
            // leaves guidance running.
            DialogBuilder(requireContext())
                .setTitle(StringIds2.stopGuidingTitle)
                .setPositiveButton(StringIds2.stopGuidingConfirm) { _, _ ->
                    guidingViewModel.stopGuidingService()
                    journeyViewModel.stopLocationUpdates()
                    onBackPressed()
                }.setNegativeButton(StringIds2.cancel, null)
                .show()
        }

        binding.deleteFab.setOnClickListener {
            onBackPressed()
        }

        binding.editFab.setOnClickListener {
            guidingViewModel.toggleBuilding()
        }

        binding.shareFab.setOnClickListener {
            guidingViewModel.onNewJourney(requireActivity())
        }

        // Visibility comes from a boolean resource, and the click handler is set either way.
        binding.action3d.setVisibility(if (requireContext().resources.getBoolean(BooleanIds.action3dEnabled)) View.VISIBLE else View.GONE)
        binding.action3d.setOnClickListener {
            guidingViewModel.toggleBuildingVisibility(true)
        }

        // The button is made visible only when the flag is on, and otherwise keeps its layout
        // visibility and has no handler.
        context?.resources?.let {
            if (it.getBoolean(BooleanIds.rocketHubEnabled)) {
                binding.refreshFab.setVisibility(View.VISIBLE)
                binding.refreshFab.setOnClickListener {
                    findNavController().navigateWithResult(RocketHubFragment())
                }
            }
        }

        // The children are added after all listeners are set.
        ensureMapFragment()
        ensureListFragment()
    }

    /**
     * The icon and content description are changed together so that accessibility text matches the
     * picture.
     */
    private fun updateActionButton(fab: FloatingActionButton, isBuildingEnabled: Boolean) {
        if (isBuildingEnabled) {
            fab.setContentDescription(getString(StringIds2.buildingEnabledDescription))
            fab.setImageDrawable(AppCompatResources.getDrawable(fab.context, DrawableIds.buildingEnabledIcon))
        } else {
            fab.setContentDescription(getString(StringIds2.buildingDisabledDescription))
            fab.setImageDrawable(AppCompatResources.getDrawable(fab.context, DrawableIds.buildingDisabledIcon))
        }
    }

    override fun onBackPressed(): Boolean {
        // Always pops and reports the press as not consumed.
        findNavController().popWithOptions()
        return false
    }

    override fun onStatusBarPaddingSet(padding: Int) {
        setStatusBarPadding(padding)
    }

    public fun setStatusBarPadding(padding: Int) {
        // If the scrim's params are not ConstraintLayout params, nothing changes, and a call
        // before onCreateView throws because binding is lateinit.
        val scrimLayoutParams = binding.scrim.layoutParams as? ConstraintLayout.LayoutParams
        scrimLayoutParams?.apply {
            this.height = padding
            binding.scrim.requestLayout()
        }
    }

    companion object {}
}
