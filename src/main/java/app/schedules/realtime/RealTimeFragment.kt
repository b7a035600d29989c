/*
 * Shows live vehicles for one transit line: a map child fragment, a direction selector, loading
 * and error panels, and a countdown ring for the next refresh. Line id, colour and mode are stored
 * as arguments by newInstance, then read in registerUI and handed to initLine. The view model
 * drives the screen through observed states, and clicks for retry, reloading stops and changing
 * direction go back to it. Vehicle refresh starts in onStart and stops in onStop. Map padding is
 * recomputed on each loaded-state change so the map's bottom edge clears the details panel.
 */
package app.schedules.realtime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.R
import app.ui.FragmentBatch
import app.core.result.observeEvent
import app.line3.TransportMode
import app.ui.binding.StopPointDetailBinding
import app.util.bundleOf
import app.util.dpToPx
import com.calberio.core.util.BaseBindingFragment
import app.maps.adapter.MapFragment
import com.`is`.android.views.schedules.StopPointDirectionLayout
import hint.RoundedOutlineProviders
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class RealTimeFragment :
    BaseBindingFragment<StopPointDetailBinding, RealTimeViewModel>(isChild = true) {

    override val viewModel: RealTimeViewModel by viewModel()

    /**
     * Local job to handle refresh progression
     */
    private var refreshingJob: Job? = null

    /**
     * Inflate our fragment layout
     *
     * @param inflater [LayoutInflater]
     * @param container [ViewGroup]
     * @param savedInstanceState [Bundle]
     *
     * @return [View]
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        StopPointDetailBinding.inflate(inflater, container, false).apply {
            // The base class's binding must be set here, before any other method reads binding.
            super.binding = this
        }.root

    override fun onStart() {
        super.onStart()
        // Pairs with onHide in onStop, so the vehicle refresh runs only while the fragment is
        // started.
        onShow()
    }

    override fun onStop() {
        super.onStop()
        onHide()
    }

    /**
     * Called at creation
     *
     * @param view [View]
     * @param savedInstanceState [Bundle]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Koin binding under this qualifier must return a MapFragment, or the cast below
        // throws; the view model is wired into it before the transaction commits.
        FragmentBatch(childFragmentManager, false).apply {
            val mapFragment = addFragment(
                fragment = get<Fragment>(named("SupportMapFragmentStringQualifier")),
                containerViewId = binding.contentFrame.id
            )
            (mapFragment as MapFragment).onMapReady(viewModel)
            commit()
        }

        // Setup direction layout
        with(binding.stopPointDirectionLayout) {
            // Make layout visible
            setDirectionStopContainerVisibility(true)
            // The change-direction button starts visible and is hidden later, once, when
            // eventsState emits.
            setChangeDirectionButtonVisibility(true)
            // Config animation change direction button
            setListenerChangeDirectionButton { onDirectionChangeClick(this, it) }
        }
    }

    /**
     * Notify viewModel that fragment is not visible anymore
     */
    fun onHide(): Job = lifecycleScope.launch { viewModel.stopVehicleRefresh() }

    /**
     * Notify viewModel that fragment is visible
     */
    fun onShow(): Job = lifecycleScope.launch { viewModel.startVehicleRefresh() }

    override fun RealTimeViewModel.registerUI() {
        viewModel.vehiclesLoadingState.observe(viewLifecycleOwner, ::bindLiveVehiclesVisibility)
        viewModel.hasErrorState.observe(viewLifecycleOwner, ::bindProgressAndErrorVisibility)
        viewModel.offlineState.observe(viewLifecycleOwner, ::bindErrorImage)
        viewModel.errorMessageState.observe(viewLifecycleOwner, ::bindMessageText)
        binding.sectionButton.setOnClickListener(::onNoLiveVehiclesButtonClick)
        binding.secondaryButton.setOnClickListener(::onErrorRetryClick)

        /**
         * Read line data
         */
        val cLineId: String? = arguments?.getString(EXTRA_KEY_LINE_ID)
        // getString returns null when there are no arguments or the key is absent.
        val cLineColor: String? = arguments?.getString(EXTRA_KEY_LINE_COLOR)
        // The safe cast turns a missing value, or a value of another type, into null instead of
        // throwing.
        val cLineMode: TransportMode? = arguments?.getSerializable(EXTRA_KEY_LINE_MODE) as? TransportMode

        // Any of the three values may be null at this point.
        initLine(cLineId, cLineColor, cLineMode)

        /**
         * Watch printing timeline data
         */
        vehiclesLoadedState.observe(viewLifecycleOwner) { bindLoadingState(this@registerUI, it) }

        lineTitleState.observe(viewLifecycleOwner, ::bindDestinationStop)

        // The Unit payload of each event is ignored; every event only hides the change-direction
        // button.
        eventsState.observeEvent(viewLifecycleOwner, ::hideChangeDirectionButton)

        /**
         * Observe refresh counter
         */
        refreshCountdownState.observe(viewLifecycleOwner) { bindLoadingProgress(this@registerUI, it) }
    }

    private fun bindLiveVehiclesVisibility(isVisible: Boolean) {
        binding.sectionProgressBar.isVisible = isVisible
        binding.sectionButton.isVisible = !isVisible
        // In this fragment, this is the only call to updateProgressLayout.
        updateProgressLayout()
    }

    /**
     * An error swaps the loading spinner for the state container holding the image, text and retry
     * button.
     */
    private fun bindProgressAndErrorVisibility(hasError: Boolean) {
        binding.loadingProgressBar.isVisible = !hasError
        binding.stateContainer.isVisible = hasError
    }

    private fun bindErrorImage(isVisible: Boolean) {
        binding.stateImage.isVisible = isVisible
    }

    private fun bindMessageText(message: String?) {
        // A null message clears the text rather than showing "null".
        binding.stateText.text = message.orEmpty()
    }

    private fun onErrorRetryClick(v: View) {
        viewModel.reloadLine()
    }

    private fun onNoLiveVehiclesButtonClick(v: View) {
        viewModel.reloadStops()
    }

    /**
     * Bind loading state correctly
     *
     * @param isLoaded [Boolean]
     */
    private fun bindLoadingState(realTimeViewModel: RealTimeViewModel, isLoaded: Boolean?) {
        if (isLoaded != null) {
            // Deferred through the section layout's post helper, so applyLayoutVisibility reads
            // the panel's height later rather than inside the observer.
            binding.sectionLayout.viewLifecyclePost { applyLayoutVisibility(isLoaded, realTimeViewModel, this) }
        }
    }

    /**
     * For example, if dpToPx(8) gives 24 and a visible panel is 300 px tall, the padding is 24 on
     * the left, top and right, and 324 at the bottom; once loaded, the panel is hidden and the
     * bottom is 24.
     */
    private fun applyLayoutVisibility(isLoaded: Boolean, realTimeViewModel: RealTimeViewModel, it: ConstraintLayout) {
        /**
         * Details panel is hidden when [isLoaded] is true
         */
        val detailsVisibility = !isLoaded
        it.isVisible = detailsVisibility

        // Apply map padding
        val detailsHeight = if (detailsVisibility) it.height else 0

        lifecycleScope.launch {
            val padding: Int = dpToPx(MARGIN_DP)
            val topPadding = padding
            val leftPadding = padding
            val rightPadding = padding
            val bottomPadding = detailsHeight + padding

            realTimeViewModel.applyMapPadding(
                leftPadding, topPadding, rightPadding, bottomPadding
            )
        }
    }

    /**
         * Display line destination
         *
         * @param stop [String]
         */
        private fun bindDestinationStop(stop: String?) {
            // The observed title must be non-null, since the !! throws on null.
            binding.stopPointDirectionLayout.setDestinationStopText(stop!!)
        }

    private fun hideChangeDirectionButton(unit: Unit) {
        binding.stopPointDirectionLayout.setChangeDirectionButtonVisibility(false)
    }

    /**
     * Bind loading background
     *
     */
    private fun bindLoadingProgress(viewModel: RealTimeViewModel, countDown: Int?) {
        // Stops the previous countdown ticker, so that only one ticker writes to the label.
        refreshingJob?.cancel()

        binding.apply {
            if (countDown != null) {
                circularProgressContainer.visibility = View.VISIBLE

                // set clip
                circularProgressContainer.run {
                    clipToOutline = true
                    outlineProvider = RoundedOutlineProviders.createRoundRectOutline(dpToPx(30))
                }

                val delay = 1_000L

                circularProgressBar.apply {
                    // The ring's full scale is 30 units. A countdown of 10 starts at one third,
                    // drains to 0 over 10,000 ms, and the label shows 10 down to 1; a countdown of
                    // 0 runs no ticks.
                    progressMax = 30f
                    progress = countDown.toFloat()
                    setProgressWithAnimation(0f, countDown * delay)
                }

                // Create progression job
                val job = Job(viewLifecycleOwner.lifecycleScope.coroutineContext[Job])
                viewLifecycleOwner.lifecycleScope.launch(job) {
                    repeat(countDown) {
                        circularProgressText.text = (countDown - it).toString()
                        delay(delay)
                    }
                }
                refreshingJob = job
            } else {
                // With no countdown, the ring is hidden; its ticker was already cancelled above.
                circularProgressContainer.visibility = View.GONE
            }
        }
    }

    /**
         * Action triggered upon direction change
         *
         * @param directionLayout : [StopPointDirectionLayout]
         * @param view : [View]
         */
        private fun onDirectionChangeClick(directionLayout: StopPointDirectionLayout, view: View) {
            // The button animates first, then the view model switches direction.
            directionLayout.animateChangeDirectionButton()
            viewModel.changeDirection()
        }

    /**
     * The loading layout shows when refreshing is true, or when vehicles loading is true and stops
     * loading is exactly false, or when there is an error. Null states count as neither true nor
     * false, so vehicles loading true with stops loading null leaves it hidden.
     */
    fun updateProgressLayout() {
        binding.loadingLayout.isVisible = !(
            viewModel.refreshingState.value != true &&
                    ((viewModel.vehiclesLoadingState.value != true) || viewModel.stopsLoadingState.value != false) &&
                    viewModel.hasErrorState.value != true)
    }

    companion object {

        /**
         * The margin in dp added to every side of the map padding.
         */
        private const val MARGIN_DP: Int = 8

        /**
         * Create new instance of fragment
         *
         * @return [RealTimeFragment]
         */
        fun newInstance(
            lineId: String?,
            lineColor: String?,
            lineMode: TransportMode?
        ): RealTimeFragment =
            RealTimeFragment().apply {
                // These keys are read back in registerUI; a null value there reaches initLine as
                // null.
                arguments = bundleOf(
                    EXTRA_KEY_LINE_ID to lineId,
                    EXTRA_KEY_LINE_COLOR to lineColor,
                    EXTRA_KEY_LINE_MODE to lineMode
                )
            }
    }

}

/**
 * Top-level keys shared by newInstance and registerUI.
 */
const val EXTRA_KEY_LINE_ID = "RealTimeFragment.extras.line.id"
const val EXTRA_KEY_LINE_COLOR = "RealTimeFragment.extras.line.color"
const val EXTRA_KEY_LINE_MODE = "RealTimeFragment.extras.line.mode"
