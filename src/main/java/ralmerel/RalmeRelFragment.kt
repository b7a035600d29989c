/*
 * Shows a journey's guided steps as a horizontally paged card list, fed by two view models taken
 * from the parent fragment. One is the guiding model, which supplies steps, the selected index,
 * schedule updates and card heights; the other is the bike guiding model, which supplies a bike
 * status and journey pair. onViewCreated builds the delegate adapter, wires the pager indicator
 * and buttons, then observes both models. Step lists go through updateSteps into showSteps, which
 * sets each step's guidingStatus before handing them to the adapter. Real-time schedule events
 * patch one card in place through updateStepData.
 */
package ralmerel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import attendance.AttendanceInterop
import autoclear.autoCleared
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import com.`is`.android.databinding.RalmeRelFragmentBinding
import com.`18`.GuidingStepCardScrollView
import com.`19`.RalmeRelRecyclerView
import delegates.ItemDelegationAdapter
import app.core.result.observeEvent
import app.feature.modules.RouteModule
import features.isFeatureEnabled
import app.navigation.step.GuidedStep
import app.navigation.step.RalmeRelMapper
import app.navigation.step.StepStatus
import app.guidance3.GuidingJourney
import app.guidance3.GuidingJourneyViewModel
import app.guidance3.GuidingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import res.R
import stepadapter.StepAdapterBuilder
import app.timeline.itinerary.FragmentStepDelegate
import app.timeline.itinerary.ItineraryAdapterDelegate
import app.timeline.itinerary.ItineraryItemDelegate
import app.timeline.itinerary.ItineraryStepAdapterDelegate
import app.timeline.itinerary.ItineraryStepDelegate
import app.timeline.itinerary.ParkStepDelegate
import app.timeline.itinerary.PlaceStepDelegate
import app.timeline.itinerary.StatusStepAdapterDelegate
import app.timeline.itinerary.StepDelegate
import app.timeline.itinerary.TextStepDelegate
import app.timeline.itinerary.TimelineStepAdapterDelegate
import app.timeline.itinerary.TransitStepAdapterDelegate
import app.timeline.itinerary.VehicleStepDelegate
import stepdelegates.WalkGuidingDelegate
import app.timeline.itinerary.WalkStepDelegate
import stepstate.StepStateHolder
import app.util.TravelMode
import util.applyNavBarPadding
import util.createCarNavigationChooser
import util.createNavigationChooser
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Acts as the card list's listener, both for page and card height changes and for step clicks from
 * the delegates.
 */
internal class RalmeRelFragment :
    NavFragment(),
    RalmeRelRecyclerView.GuidingStepListener,
    TimelineStepAdapterDelegate.StepClickListener {
    companion object {}

    /**
     * Cleared with the view, so it may only be read between onCreateView and onDestroyView.
     */
    var binding by autoCleared<RalmeRelFragmentBinding>()
    private var stepsAdapter: ItemDelegationAdapter? = null
    /**
     * One holder passed to most delegates, so they all share the same step state.
     */
    private val stepState = StepStateHolder()

    /**
     * Lazy, so the view model is resolved from the parent fragment on first use;
     * requireParentFragment throws if this fragment has no parent.
     */
    val viewModel by lazy {
        createGuidingViewModel()
    }
    private val bikeViewModel by lazy {
        createBikeViewModel()
    }

    /**
     * Injected through Koin and handed only to the transit delegate.
     */
    private val tripSettings: AttendanceInterop by inject()

    /**
     * Picks the action from the step's type: walk steps open a walking chooser, car steps open a
     * car chooser, and bike or free-floating steps depend on their guidingStatus; all other types
     * are ignored. With activity?, nothing starts if the fragment is detached.
     */
    override fun onStepClick(step: GuidedStep) {
        when (step) {
            is GuidedStep.Walk -> {
                val intent = createNavigationChooser(
                    title = getString(R.string.navigation_chooser_title),
                    startLatitude = step.departureStop.geoCoordinate.latitude,
                    startLongitude = step.departureStop.geoCoordinate.longitude,
                    destinationLatitude = step.arrivalStop.geoCoordinate.latitude,
                    destinationLongitude = step.arrivalStop.geoCoordinate.longitude,
                    travelMode = TravelMode.WALKING,
                )
                activity?.startActivity(intent)
            }
            is GuidedStep.BasicStep,
            is GuidedStep.BikePark,
            is GuidedStep.CarRental,
            is GuidedStep.Endpoint.ArrivalEndpoint,
            is GuidedStep.Endpoint.DepartureEndpoint,
            is GuidedStep.ParkStep.FreeFloatingVehicle,
            is GuidedStep.ParkStep.ParkingStep.ParkAndRide,
            is GuidedStep.ParkStep.ParkingStep.Parking,
            is GuidedStep.Via,
            is GuidedStep.ViaDirection,
            is GuidedStep.Waiting,
            is GuidedStep.PtStep.Combined,
            is GuidedStep.PtStep.Departure,
            is GuidedStep.PtStep.UnknownPt,
            -> {
                // do nothing
            }
            is GuidedStep.FreeFloatingStep,
            is GuidedStep.ExtendedStep.BikeStep,
            is GuidedStep.ExtendedStep.BikeStep.SharedBike,
            is GuidedStep.ExtendedStep.BikeStep.PrivateBike,
            is GuidedStep.ParkStep.BikeSharingStation,
            -> {
                // Statuses toggle location updates: an active step stops them, an idle or finished
                // one starts them, so repeated clicks alternate.
                when (step.guidingStatus) {
                    // Without bike guiding, the step falls back to an external bicycling route
                    // chooser.
                    StepStatus.UNAVAILABLE -> {
                        val intent = createNavigationChooser(
                            title = getString(R.string.navigation_chooser_title),
                            startLatitude = step.departureStop.geoCoordinate.latitude,
                            startLongitude = step.departureStop.geoCoordinate.longitude,
                            destinationLatitude = step.arrivalStop.geoCoordinate.latitude,
                            destinationLongitude = step.arrivalStop.geoCoordinate.longitude,
                            travelMode = TravelMode.BICYCLING,
                        )
                        activity?.startActivity(intent)
                    }
                    StepStatus.OFF_TRACK,
                    StepStatus.STARTED,
                    StepStatus.IN_PROGRESS,
                    -> bikeViewModel.stopLocationUpdates()
                    StepStatus.READY,
                    StepStatus.STOPPED,
                    StepStatus.FINISHED,
                    StepStatus.PAUSED,
                    -> bikeViewModel.startLocationUpdates()
                }
            }
            is GuidedStep.ExtendedStep.Car -> {
                val intent = createCarNavigationChooser(
                    title = getString(R.string.navigation_chooser_title),
                    startLatitude = step.departureStop.geoCoordinate.latitude,
                    startLongitude = step.departureStop.geoCoordinate.longitude,
                    destinationLatitude = step.arrivalStop.geoCoordinate.latitude,
                    destinationLongitude = step.arrivalStop.geoCoordinate.longitude,
                )
                activity?.startActivity(intent)
            }
        }
    }

    /**
     * Needs stepsAdapter to exist already; if it is still null, the page indicator gets no data
     * observer.
     */
    fun setupStepsRecycler() {
        binding.pageIndicator.attachToRecyclerView(
            binding.ralmeRelRecyclerView,
            binding.ralmeRelRecyclerView.pagerSnapHelper,
        )
        // Lets the page indicator follow item count changes made by showSteps and updateStepData.
        stepsAdapter?.registerAdapterDataObserver(binding.pageIndicator.adapterDataObserver)

        binding.nextButton.setOnClickListener {
            viewModel.selectPreviousStep()
        }
        binding.previousButton.setOnClickListener {
            viewModel.selectNextStep()
        }
    }

    /**
     * A null step means no card is settled, so neither the selection nor the height is touched.
     */
    override fun onCardPositionChanged(currentPosition: Int, step: TripResultStep?, currentCardHeightVisible: Int) {
        step?.let {
            viewModel.selectStep(currentPosition)
            viewModel.setCardHeight(currentCardHeightVisible)
        }
    }

    /**
     * Does nothing when guiding, its journey or the mapper's result is null. pendingState calls
     * this with a null status, so statuses stay as they are before showSteps.
     */
    fun updateSteps(bikeNavigationStatus: StepStatus?, guiding: GuidingJourney?) {
        val journey = guiding?.journey

        journey?.let {
            // The status is stamped on every step first; showSteps then sets each status again
            // from its own rules.
            RalmeRelMapper.createSteps(journey)?.let { steps: List<GuidedStep> ->
                bikeNavigationStatus
                    ?.let { status ->
                        steps.forEach { it.guidingStatus = status }
                    }
                showSteps(steps)
            }
        }
    }

    /**
     * If the adapter has not been built, items are not replaced and the notify below is skipped.
     */
    fun showSteps(steps: List<GuidedStep>) {
        stepsAdapter?.let { adapter ->
            steps.forEach { step ->
                when (step) {
                    is GuidedStep.ExtendedStep.BikeStep,
                    is GuidedStep.FreeFloatingStep,
                    is GuidedStep.ParkStep.BikeSharingStation,
                    -> {
                        // Bike-like steps take the first value of the bike journey pair, or
                        // UNAVAILABLE if none has been published; every other type is always
                        // UNAVAILABLE.
                        val status =
                            bikeViewModel.journeyLiveData.value?.first
                                ?: StepStatus.UNAVAILABLE
                        step.guidingStatus = status
                    }
                    else -> step.guidingStatus = StepStatus.UNAVAILABLE
                }
            }
            // Replaces the whole list, which is why the full notifyDataSetChanged follows rather
            // than per-item calls.
            adapter.items = steps
        }
        stepsAdapter?.notifyDataSetChanged()
    }

    /**
     * Registers one delegate per kind of step card, most sharing stepState, the view model's
     * network and tag managers, and this fragment as click listener. The result is stored in
     * stepsAdapter for onViewCreated to attach.
     */
    fun createStepsAdapter() {
        val builder = StepAdapterBuilder()

        val networkManager = viewModel.networkManager
        val sdkTagManager = viewModel.sdkTagManager

        builder.add(
            TransitStepAdapterDelegate(
                itemClickListener = this,
                state = stepState,
                transitStepDelegate = null,
                networkManager = networkManager,
                sdkTagManager = sdkTagManager,
                tripSettings = tripSettings,
            ),
        )

        builder.add(
            ItineraryItemDelegate(
                this,
                networkManager,
                null,
                this,
            ),
        )

        builder.add(
            ParkStepDelegate(
                networkManager = networkManager,
                switchItineraryModesDelegate = null,
                stepClickListener = this,
            ),
        )

        builder.add(StatusStepAdapterDelegate(networkManager, this))

        builder.add(
            ItineraryStepAdapterDelegate(
                stepItemClickListener = this,
                networkManager = networkManager,
                state = stepState,
                stepClickListener = this,
            ),
        )

        builder.add(
            ItineraryAdapterDelegate(
                state = stepState,
                carouselClickListener = this,
                networkManager = networkManager,
                sdkTagManager = sdkTagManager,
                adapterClickListener = this,
            ),
        )

        builder.add(
            ItineraryStepDelegate(
                state = stepState,
                stepItemClickListener = this,
                networkManager = networkManager,
                sdkTagManager = sdkTagManager,
            ),
        )

        builder.add(
            VehicleStepDelegate(
                stepItemClickListener = this,
                networkManager = networkManager,
                state = stepState,
            ),
        )

        // The walk guiding card starts guiding through the view model, using this fragment's nav
        // controller.
        builder.add(
            WalkGuidingDelegate(
                state = stepState,
                stepItemClickListener = this,
                networkManager = networkManager,
                sdkTagManager = sdkTagManager,
                goToNavigation = { viewModel.launchGuiding(findNavController()) },
            ),
        )

        builder.add(
            WalkStepDelegate(),
        )

        builder.add(
            PlaceStepDelegate(),
        )

        builder.add(
            TextStepDelegate(state = stepState, sdkTagManager = sdkTagManager),
        )

        // The fragment step and generic step delegates exist only when the route module feature is
        // enabled.
        val isRouteModuleEnabled = requireContext().isFeatureEnabled(RouteModule)
        if (isRouteModuleEnabled) {
            builder.add(
                FragmentStepDelegate(
                    networkManager = networkManager,
                    stepCardListener = this,
                ),
            )

            builder.add(
                StepDelegate(),
            )
        }

        // Added through addLast, after all other delegates.
        builder.addLast(
            TimelineStepAdapterDelegate(
                state = stepState,
                sdkTagManager = sdkTagManager,
            ),
        )

        stepsAdapter = ItemDelegationAdapter(builder)
    }

    /**
     * Resolved against the parent fragment, so the parent and this fragment share one instance.
     */
    private fun createGuidingViewModel(): GuidingViewModel {

        return this.requireParentFragment().getViewModel()
    }

    private fun createBikeViewModel(): GuidingJourneyViewModel {
        return this.requireParentFragment().getViewModel()
    }

    override fun onCardHeightChanged(currentPosition: Int, currentCardHeightVisible: Int) {
        viewModel.setCardHeight(currentCardHeightVisible)
    }

    override fun hasToolbar(): ToolbarConfig? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val bnd = RalmeRelFragmentBinding.inflate(inflater, container, false)
        binding = bnd

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.stepSchedulesLive.removeObservers(this)
    }

    /**
     * Pending schedule checks follow visibility: they run on start and are cancelled in onStop.
     */
    override fun onStart() {
        super.onStart()
        viewModel.checkPendingSchedules()
    }

    override fun onStop() {
        super.onStop()
        viewModel.cancelSchedules()
    }

    /**
     * Order matters here: the adapter must be built before setupStepsRecycler registers its
     * observer, and before it is set on the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createStepsAdapter()
        setupStepsRecycler()

        binding.ralmeRelRecyclerView.adapter = stepsAdapter
        binding.ralmeRelRecyclerView.setGuidingStepListener(this)
        binding.root.applyNavBarPadding()

        // A null step list is ignored, so the cards already shown stay in place.
        viewModel.stepsEvents.observe(viewLifecycleOwner) { steps ->
            steps?.let { showSteps(steps) }
        }

        // Each selected index both scrolls the list and refreshes button states; null indexes are
        // skipped.
        viewModel.stepIndexEvents.observe(viewLifecycleOwner) { selectedStepIndex ->
            selectedStepIndex?.let {
                scrollToStep(it)
                updateNavigationButtons(it)
            }
        }

        viewModel.pendingState.observe(viewLifecycleOwner) {
            updateSteps(null, it)
        }

        // The pair carries the bike status first and the guiding journey second.
        bikeViewModel.journeyLiveData.observe(viewLifecycleOwner) {
            it?.let { data ->
                updateSteps(data.first, data.second)
            }
        }
        viewModel.stepSchedulesLive.observeEvent(viewLifecycleOwner) { event ->
            updateStepData(event)
        }

        // Only on a fresh creation, so the slide-in does not replay after the fragment is
        // recreated.
        if (savedInstanceState == null) {
            playEntranceAnimation()
        }
    }

    /**
     * Writes the new schedules, real-time flag and crowdsourcing report onto the event's stop. It
     * then copies the same values onto the adapter item whose departure stop equals that stop and
     * redraws only that card.
     */
    fun updateStepData(data: GuidingViewModel.UpdateStepWithRealTime) {
        // A true realTime becomes 1; false, a null realTime or null journeySchedules all become 0.
        val realTime = data.journeySchedules?.realTime?.takeIf { it }?.let { 1L } ?: 0L
        data.step.stop.apply {
            this.isRealtime = realTime
            this.schedules = data.journeySchedules?.schedules
        }

        data.step.stop.apply {
            this.crowdsourcingReport = data.journeySchedules?.crowdsourcingReport
        }

        // Matching uses equals on the stop; a null adapter gives null and no match gives -1, and
        // both skip the update.
        val updatedStepIndex = stepsAdapter?.items?.indexOfFirst { it.departureStop == data.step.stop }

        if (updatedStepIndex != null && updatedStepIndex != -1) {
            stepsAdapter?.items?.get(updatedStepIndex)?.apply {
                this.departureStop?.apply {
                    this.isRealtime = realTime
                    this.schedules = data.journeySchedules?.schedules
                }
            }?.departureStop?.apply {
                this.crowdsourcingReport = data.journeySchedules?.crowdsourcingReport
            }

            stepsAdapter?.notifyItemChanged(updatedStepIndex)

            // Called only after a successful match, so stops that are not shown trigger no
            // refresh.
            viewModel.refreshSchedules()
            // The card can only be looked up after the list has laid out the changed item, hence
            // this layout listener.
            binding.ralmeRelRecyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed on the first call, so each update scrolls at most once.
                    v?.removeOnLayoutChangeListener(this)
                    val card = binding.ralmeRelRecyclerView.findViewHolderForAdapterPosition(updatedStepIndex)
                    card?.itemView?.let {
                        // Cards of other view types are skipped; the scroll is posted so it runs
                        // after the card's own layout.
                        val view = it as? GuidingStepCardScrollView
                        view?.post {
                            view.fullScroll(130)
                        }
                    }
                }
            })
        }
    }

    /**
     * Enabling follows the click handlers: nextButton moves to a lower index and previousButton to
     * a higher one. Disabled buttons are faded to 0.3 alpha.
     */
    fun updateNavigationButtons(stepIndex: Int) {
        // The count is rebuilt from the current journey on each call; with no journey it is 0, so
        // previousButton is disabled.
        val numberOfSteps = viewModel.stateLiveData.value?.journey?.let { RalmeRelMapper.createSteps(it) }?.size ?: 0

        binding.nextButton.apply {
            // With 5 steps, index 0 disables nextButton, and index 4 disables previousButton
            // because 4 < 4 is false.
            isEnabled = stepIndex > 0
            alpha = if (isEnabled) 1f else 0.3f
        }

        binding.previousButton.apply {
            isEnabled = stepIndex < numberOfSteps - 1
            alpha = if (isEnabled) 1f else 0.3f
        }
    }

    fun scrollToStep(stepIndex: Int) {
        binding.ralmeRelRecyclerView.scrollToPosition(stepIndex)
    }

    /**
     * Hides the list, then waits for its first pre-draw, when its width is known. From there it
     * slides in from the right edge over 600 ms, after a 500 ms delay.
     */
    fun playEntranceAnimation() {
        val stepList: View = binding.ralmeRelRecyclerView
        stepList.alpha = 0f

        val vto = stepList.viewTreeObserver
        vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // At pre-draw, width is the measured width, so the list starts exactly one width
                // off to the right.
                stepList.translationX = stepList.width.toFloat()

                stepList
                    .animate()
                    .setInterpolator(FastOutSlowInInterpolator())
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(600)
                    .setStartDelay(500)
                    .start()

                // An observer can become dead when the view is re-attached, so the live observer
                // from the view is used instead.
                if (vto.isAlive) {
                    vto.removeOnPreDrawListener(this)
                } else {
                    stepList.viewTreeObserver.removeOnPreDrawListener(this)
                }
                // Returning true lets this frame draw; the alpha of 0 keeps the list invisible
                // until the animation runs.
                return true
            }
        })
    }
}
