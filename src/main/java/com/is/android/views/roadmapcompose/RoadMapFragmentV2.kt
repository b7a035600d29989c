/*
 * Shows a journey road map as a full-screen Google map with a draggable bottom sheet holding the
 * journey timeline, plus back, favourite, locate, compass and share buttons and a bottom guidance
 * or server action bar. The fragment reads all of its data from RoadMapV2ViewModel state flows
 * inside SetContent and sends user actions back to that view model. The sheet's current anchor
 * sets the map's bottom padding. The sheet's position between the half and full anchors fades the
 * bottom bar. A locate tap sets a flag that a LaunchedEffect consumes once a user position
 * arrives. It then collapses the sheet to its header and moves the camera to the user.
 */
package com.`is`.android.views.roadmapcompose

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.Keep
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.rememberCameraPositionState
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.stop.StopPoint
import design.compose.actions.SecondaryActionButton as ServerActionCard
import app.tracking2.ContactUsAltetroRefillEvent as BikeTrackingEvent
import app.tracking2.EventNames as RoadMapTrackingEvent
import app.tracking2.EventKind as ScreenTrackingEvent
import app.extra.AvoidStop
import roadmap.components.RoadMapMap
import bottomsheet.DragHandle
import components.RoadMapTimeline
import roadmap.buttons.RoadMapBackButton
import roadmap.buttons.RoadMapGuidingButton
import roadmap.buttons.RoadMapMapButtons
import dialog.alert
import app.core.result.Event2 as Event
import guidance.hasGuidance
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.location.FusedLocationClient
import app.location.LocationPermissionHelper
import app.location.PermissionRequestMode as PermissionRequestOrigin
import app.location.RequestLocation
import app.location.ensureFineLocationPermission
import mapconversion.toGoogleLatLng
import mapconversion.toGoogleLatLng as toMapItem
import app.line3.TransportMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.context.ActionContext as ActionOrigin
import analytics2.onClickEventFromFragment as handle
import share.JourneyShareHelper
import sheet.BottomSheet
import sheet.BottomSheetAnchor
import sheet.rememberBottomSheetState
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolve
import app.trip.state.ActionState as FavoriteState
import app.trip.state.JourneyState
import theme.appColors
import app.roadmap.shape.RoadMapV2ViewModel
import core.R as CoreR
import design.R as DesignR

/**
 * Hosts the road map screen and takes part in the location permission flow through
 * LocationPermissionHelper, whose launchers and flows it supplies as overrides.
 */
@Keep
class RoadMapFragmentV2 :
        ComposeFragment(),
        LocationPermissionHelper {

    val viewModel: RoadMapV2ViewModel by viewModel()

    override val locationClient: FusedLocationClient by inject()

    /**
     * The three launchers are built as property initialisers, so they exist before onCreate runs;
     * requestLocation hands the first two to RequestLocation.
     */
    override var locationPermissionResultLauncher: ActivityResultLauncher<Array<String>> =
        registerLocationPermission(this)
    override var settingsPermissionResultLauncher: ActivityResultLauncher<Intent> =
        registerSettingsPermission(this)
    override var settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerSettingsLocation(this)

    override val locationUsability: MutableStateFlow<Event<Boolean>> =
        MutableStateFlow(Event(false))
    /**
     * Starts with Event(false), so the collector in onViewCreated does nothing until a true event
     * is emitted.
     */
    override val locateUser: MutableStateFlow<Event<Boolean>> =
        MutableStateFlow(Event(false))

    companion object {
        // Ten minutes in milliseconds: 10 * 60 * 1000 = 600000, passed to scheduleBralaLor when
        // the reminder dialog is cancelled.
        const val FAVORITE_JOURNEY_REMINDER_DELAY = 10 * 60 * 1000L
    }

    @Composable
    override fun SetContent() {
        val mapDisplayMode by viewModel.mapDisplayMode.collectAsStateWithLifecycle()
        val mapPoints by viewModel.mapPoints.collectAsStateWithLifecycle()
        val timelineItems by viewModel.timelineItems.collectAsStateWithLifecycle()
        val journeyState by viewModel.journeyState.collectAsStateWithLifecycle()
        val timelineState by viewModel.timelineState.collectAsStateWithLifecycle()
        val favoriteState by viewModel.favoriteState.collectAsStateWithLifecycle()
        // Stays null until the flow emits, so every use below reads it through safe calls.
        val userLocation by viewModel.userLocation.collectAsStateWithLifecycle(initialValue = null)
        // Used both as the collapsed sheet height and as the map bottom padding when the sheet
        // sits at its header.
        val headerHeight = 65.dp
        // Remains 0.dp until the back button reports its size, so the first full anchor is
        // computed without it.
        var backButtonHeight by remember { mutableStateOf(0.dp) }
        var sheetMaxHeight by remember { mutableStateOf(0.dp) }
        val bottomSpacing = Spacing.medium.resolve()
        val mapBounds by viewModel.mapBounds.collectAsStateWithLifecycle()
        val density = LocalDensity.current
        val statusBarPadding = WindowInsets.statusBars.asPaddingValues(density)

        // The full anchor leaves room for the back button, the status bar and a bottom margin
        val fullAnchor = remember(backButtonHeight, statusBarPadding) {
            // Besides returning the height, this writes sheetMaxHeight, which caps the sheet
            // content Column. For a height of 800.dp, a 48.dp button, a 24.dp status bar and 16.dp
            // spacing, both become 712.dp.
            BottomSheetAnchor("full") { height, _ ->
                val maxHeight = height - backButtonHeight - statusBarPadding.calculateTopPadding() - bottomSpacing
                sheetMaxHeight = maxHeight
                maxHeight
            }
        }
        // Rebuilt only on first composition, so the half anchor always sits at 50% of the given
        // height.
        val halfAnchor = remember { BottomSheetAnchor("half") { height, _ -> height * 0.5f } }
        val headerAnchor = remember { BottomSheetAnchor("header") { _, _ -> headerHeight } }

        // Shows the alert once each time favoriteState changes to an Error value. Because alert
        // returns a nullable dialog, no dialog shows when it returns null.
        LaunchedEffect(favoriteState) {
            val state = favoriteState
            if (state is FavoriteState.Error) {
                alert {
                    message(state.messageRes)
                    positiveButton(CoreR.string.understood) { }
                }?.show()
            }
        }

        val context = LocalContext.current
        LaunchedEffect(journeyState) {
            // Runs each time journeyState changes to a new Data value. Other states are ignored.
            if ((journeyState as? JourneyState.Data) != null) {
                viewModel.onJourneyLoaded(context)
            }
        }

        val anchors = listOf(headerAnchor, halfAnchor, fullAnchor)
        // Opens at the half anchor and animates anchor changes over 300 ms. It will not go below
        // 200.dp and snaps within 44.dp.
        val sheetState = rememberBottomSheetState(
            halfAnchor,
            anchors,
            tween(durationMillis = 300, easing = FastOutSlowInEasing),
            minimumHeight = { 200.dp },
            snapThreshold = { 44.dp },
        )
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp

        // Bottom padding of the map, in pixels, following the sheet anchor
        val mapBottomPadding = remember(sheetState.currentAnchor, screenHeight) {
            val headerPx = with(density) { headerHeight.toPx() }
            val halfScreenPx = with(density) { screenHeight.toPx() } / 2
            (if (sheetState.currentAnchor != headerAnchor) halfScreenPx else headerPx).toInt()
        }

        Box(modifier = Modifier.fillMaxSize()) {
            val cameraPositionState = rememberCameraPositionState()
            // Both flags live only in this composition. locateRequested is set by the locate
            // button, and isCenteredOnUser is cleared by a map gesture.
            var isCenteredOnUser by remember { mutableStateOf(false) }
            var locateRequested by remember { mutableStateOf(false) }

            LaunchedEffect(userLocation?.focusedOnLocation, userLocation?.position) {
                // Centre the map on the user once a location arrives after a locate request
                val point = userLocation?.position
                // The flag is cleared first, so later position updates do not move the camera
                // again until the next locate tap.
                if (point != null && locateRequested) {
                    locateRequested = false
                    isCenteredOnUser = true
                    // Collapses the sheet before moving the camera, so the user's position is not
                    // hidden under an open sheet.
                    if (sheetState.currentAnchor != headerAnchor) {
                        sheetState.animateTo(headerAnchor)
                    }
                    cameraPositionState.animate(CameraUpdateFactory.newLatLng(point.toGoogleLatLng()))
                }
            }

            // Re-runs when the move reason or the flag changes. Camera moves made by animate calls
            // leave isCenteredOnUser set.
            LaunchedEffect(cameraPositionState.cameraMoveStartedReason, isCenteredOnUser) {
                // A gesture on the map stops following the user
                if (isCenteredOnUser &&
                    cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE
                ) {
                    isCenteredOnUser = false
                }
            }

            RoadMapMap(
                mapBounds,
                cameraPositionState,
                userLocation,
                mapDisplayMode,
                remember(mapPoints) { mapPoints.map { it.toMapItem() }.toImmutableList() },
                mapBottomPadding,
                Modifier.fillMaxSize(),
            )

            val localContext = LocalContext.current
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .displayCutoutPadding()
                    .padding(horizontal = Spacing.small.resolve())
                    .fillMaxWidth()
            ) {
                val backDescription = stringResource(DesignR.string.back)
                RoadMapBackButton(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .onSizeChanged { backButtonHeight = with(density) { it.height.toDp() } }
                        .semantics { contentDescription = backDescription },
                    onBack = {
                        onBackPressed()
                        findNavController().navigateBack()
                    },
                )

                // Invisible title kept for accessibility
                Text(
                    text = stringResource(CoreR.string.roadmap_title),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .semantics { heading() }
                        .alpha(0f),
                )

                // Scope for the compass animation, tied to this composable.
                val scope = rememberCoroutineScope()
                // Guards the share button against a second share while one is running. It is reset
                // when shareJourney returns.
                var isSharing by remember { mutableStateOf(false) }

                RoadMapMapButtons(
                    favoriteState = favoriteState,
                    modifier = Modifier.align(Alignment.TopEnd),
                    bearing = cameraPositionState.position.bearing,
                    isLocationTracking = userLocation?.focusedOnLocation ?: false,
                    isSharing = isSharing,
                    onFavoriteClick = {
                        val favorite = favoriteState as? FavoriteState.Data
                        if (favorite != null && favorite.showCalendarDialog) {
                            viewModel.onFavoriteReminderRequested(localContext)
                            // The journey is read at click time, and each dialog button does
                            // nothing if no Data state was loaded.
                            val journey = (journeyState as? JourneyState.Data)?.journey
                            alert {
                                title(CoreR.string.favorite_reminder_title)
                                message(CoreR.string.favorite_reminder_message)
                                positiveButton(android.R.string.yes) {
                                    if (journey != null) {
                                        startActivity(viewModel.favoriteReminderIntent(journey, localContext))
                                    }
                                }
                                negativeButton(android.R.string.cancel) {
                                    if (journey != null) {
                                        // Cancelling the reminder dialog schedules a delayed call
                                        // for the same favourite key, using
                                        // FAVORITE_JOURNEY_REMINDER_DELAY.
                                        viewModel.scheduleBralaLor(
                                            viewModel.favoriteKey,
                                            journey,
                                            FAVORITE_JOURNEY_REMINDER_DELAY,
                                        )
                                    }
                                }
                            }?.show()
                        } else {
                            val journey = (journeyState as? JourneyState.Data)?.journey
                            if (journey != null) {
                                // The saved dialog below shows even when no journey is loaded and
                                // nothing was added.
                                viewModel.addBralaLor(viewModel.favoriteKey, journey)
                            }
                            alert {
                                title(CoreR.string.favorite_saved_title)
                                message(CoreR.string.favorite_saved_message)
                                positiveButton(CoreR.string.ok) { it.dismiss() }
                            }?.show()
                        }
                    },
                    onLocateClick = {
                        requestLocation()
                        locateRequested = true
                    },
                    onCompassClick = {
                        val position = CameraPosition.builder(cameraPositionState.position).bearing(0f).build()
                        scope.launch {
                            cameraPositionState.animate(CameraUpdateFactory.newCameraPosition(position))
                        }
                    },
                    onShareClick = {
                        viewModel.tracker.track(RoadMapTrackingEvent.CATEGORY_RI.value) {
                            matomo { setClickName(RoadMapTrackingEvent.RI_PARTAGE_FDR.value) }
                        }
                        val state = journeyState
                        if (state is JourneyState.Data && !isSharing) {
                            val shareHelper = JourneyShareHelper(requireContext())
                            isSharing = true
                            // Runs in the view model scope and clears isSharing when shareJourney
                            // finishes.
                            viewModel.viewModelScope.launch {
                                shareHelper.shareJourney(this@RoadMapFragmentV2, state.journey, context)
                                isSharing = false
                            }
                        }
                    },
                )
            }

            // Recomputed only when journeyState changes; a non-Data state counts as no guidance.
            val hasGuidance = remember(journeyState) {
                (journeyState as? JourneyState.Data)?.journey?.hasGuidance(localContext) == true
            }
            // One minus the sheet's progress from half to full: 1 when that progress is 0 and 0
            // when it is 1, so the bar fades out as the sheet opens.
            val sheetProgress = 1 - sheetState.progress(halfAnchor, fullAnchor)
            val bottomBarAlpha = animateFloatAsState(sheetProgress).value
            // The bar needs a non-zero alpha and a loaded journey with guidance.
            val showBottomBar = bottomBarAlpha != 0f && hasGuidance

            AnimatedVisibility(
                visible = showBottomBar,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset { IntOffset(0, -sheetState.offset.toInt()) },
            ) {
                // A server-provided action replaces the guiding button whenever
                // viewModel.serverAction is non-null.
                viewModel.serverAction?.let { action ->
                    ServerActionCard(
                        action,
                        modifier = Modifier
                            .alpha(bottomBarAlpha)
                            .heightIn(min = ButtonDefaults.MinHeight)
                            .padding(bottom = Spacing.medium.resolve(), end = Spacing.medium.resolve()),
                        onClick = { _ ->
                            val modes = (journeyState as? JourneyState.Data)?.journey?.modeList
                            // An empty list of modes counts as a personal bike journey
                            val event = when {
                                // Mixed mode lists match neither branch, so no bike event is
                                // tracked, but action.handle still runs.
                                modes != null && modes.all { it == TransportMode.PBIKE } ->
                                    BikeTrackingEvent.RI_PBIKE_NORNETOR.value
                                modes != null && modes.all { it == TransportMode.E_BIKE } ->
                                    BikeTrackingEvent.RI_EBIKE_NORNETOR.value
                                else -> null
                            }
                            if (event != null) {
                                viewModel.tracker.track(event) {
                                    matomo { }
                                    solraren { }
                                }
                            }
                            action.handle(
                                this@RoadMapFragmentV2,
                                ActionOrigin.ROAD_MAP,
                            )
                        },
                    )
                } ?: run {
                    RoadMapGuidingButton(
                        enabled = bottomBarAlpha == 1.0f,
                        modifier = Modifier.alpha(bottomBarAlpha),
                        onClick = { viewModel.startGuiding(findNavController(), null) },
                    )
                }
            }

            BottomSheet(
                sheetState,
                Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding(),
            ) {
                // sheetMaxHeight comes from the full anchor calculation and stays 0.dp until that
                // anchor is measured.
                Column(modifier = Modifier.heightIn(max = sheetMaxHeight)) {
                    Surface(
                        shape = MaterialTheme.shapes.large.copy(
                            bottomStart = CornerSize(0.dp),
                            bottomEnd = CornerSize(0.dp),
                            topStart = CornerSize(16.dp),
                            topEnd = CornerSize(16.dp),
                        ),
                        color = MaterialTheme.appColors.sheetBackground,
                        elevation = 0.dp,
                    ) {
                        Column(modifier = Modifier) {
                            DragHandle(
                                Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(vertical = Spacing.small.resolve())
                                    .width(40.dp)
                                    .height(Spacing.small.resolve())
                                    .background(Color.LightGray, MaterialTheme.shapes.medium),
                            )
                            RoadMapTimeline(
                                journeyState,
                                timelineState,
                                remember(timelineItems) { timelineItems.toImmutableList() },
                                viewModel.timeFormatter,
                                remember {
                                    // Created once without keys, so it keeps the sheetState,
                                    // headerAnchor and context from the first composition; both of
                                    // those are remembered and stable.
                                    RoadMapTimelineListener(this@RoadMapFragmentV2, sheetState, headerAnchor, localContext)
                                },
                                viewModel.networkManager,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null, so this screen declares no toolbar.
     */
    override fun hasToolbar(): Nothing? = null

    override fun onBackPressed(): Boolean {
        // Tracks the road map screen event before the parent handles back, on every back path,
        // including the on-screen back button.
        viewModel.tracker.onQuatevanEvent(ScreenTrackingEvent.SEE_ROADMAP)
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches the view model's observer to the fragment lifecycle, using the view model scope
        // and its own config.
        lifecycle.addObserver(
            viewModel.createLifecycleObserver(
                requireContext(),
                viewModel.viewModelScope,
                viewModel.lifecycleObserverConfig,
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with setLightStatusBar in onResume, so the status bar style applies only while
        // this screen is in front.
        activity?.restoreStatusBarColor()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the journey on the IO dispatcher at every resume, including the first one.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.refreshJourney()
        }
        activity?.setLightStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. getContentIfNotHandled keeps
            // a restart from replaying an event that was already handled.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                locateUser.collect { event ->
                    if (event.getContentIfNotHandled() == true) {
                        viewModel.onLocateUser()
                    }
                }
            }
        }
    }

    /**
     * locateUser only runs when the permission check returns true at once, so granting later
     * does not locate, and a null activity does nothing.
     */
    private fun requestLocation() {
        // ASK_PERMISSION asks for the permission, with the settings launcher used for the settings
        // route.
        val request = RequestLocation(
            resultLauncher = locationPermissionResultLauncher,
            settingsLauncher = settingsPermissionResultLauncher,
            behaviour = PermissionRequestOrigin.ASK_PERMISSION,
        )
        // The onCancel callback is empty, so cancelling the prompt leaves locateRequested set but
        // never locates.
        if (activity?.ensureFineLocationPermission(request, onCancel = {}) == true) {
            locateUser(this)
        }
    }

    private fun Stop.toAvoidStop(): AvoidStop {
        val stopId = if (this is StopPoint) stopAreaId else id
        return AvoidStop(stopId!!, name)
    }
}
