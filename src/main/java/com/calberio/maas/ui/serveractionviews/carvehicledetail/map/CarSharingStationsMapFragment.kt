/*
 * Shows car-sharing stations on a map, with a bottom sheet listing their vehicles, as Compose
 * content inside a fragment. The view model is built from the screen's arguments and supplies
 * every state flow. The composables collect its stations, dates and popup flags, and send clicks
 * back as view-model calls. The map is a separate map fragment, hosted in a container inside the
 * Compose tree, and it is handed the view model once attached. The toolbar carries its own Compose
 * header with search and dates, and opening a vehicle's detail is driven by events the view model
 * emits.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.calberio.maas.ui.serveractionviews.carvehicledetail.map.ParcelableArgumentDelegate
import com.calberio.maas.ui.serveractionviews.carvehicledetail.map.StringArgumentDelegate
import com.calberio.design.compose.ui.ComposeFragment
import transit.schedule.Place
import datepicker.DatePickerDialogHelper
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.feature.modules.FeatureNavigation
import app.feature.modules.GetSupportStatusUseCase
import app.placedetail.ItemDetailContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.maps.adapter.MapFragment
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.maas.booking.StringResources
import app.resources6.StringIds2
import theme.AppTheme
import app.tracking2.ContactUsAltetroRefillEvent as FeatureKey
import java.util.Date

@Keep
class CarSharingStationsMapFragment : ComposeFragment() {

    /**
     * Argument keys. "callContext" is written inline instead, and the same key is used again when
     * forwarding it to the detail screen.
     */
    companion object {
        private const val STATION_ID_INTENT = "station_id_intent"
        private const val INTENT_POI = "poi"
    }

    /**
     * All three values are nullable and are passed, in this order, to the view model's parameters
     * below, so the view model has to cope with a null station id, place or call context.
     */
    private val carStationId: String? by StringArgumentDelegate(STATION_ID_INTENT)
    private val callContext: String? by StringArgumentDelegate("callContext")
    private val poi: Place? by ParcelableArgumentDelegate(INTENT_POI)

    /**
     * Koin creates the view model lazily, so the arguments are read on first access rather than at
     * construction.
     */
    private val viewModel: CarSharingStationsViewModel by viewModel {
        parametersOf(carStationId, poi, callContext)
    }

    /**
     * Computed once, on first use. If the fragment has no context at that moment, the value is
     * false and stays false for the fragment's lifetime.
     */
    private val hasSearchFeature: Boolean by lazy { context?.let { FeatureNavigation.isFeatureEnabled(it, GetSupportStatusUseCase) } == true }

    /**
     * Rebuilt on every recomposition of the sheet from the scaffold's current value and the view
     * model's hidden flag; it is never stored.
     */
    data class BottomSheetState(val isExpanded: Boolean, val isHidden: Boolean)

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun FragmentContent() {
        /**
         * The sheet starts collapsed, and the remembered state keeps the user's drag position
         * across recompositions.
         */
        val scaffoldState = rememberBottomSheetScaffoldState(
            bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
        )
        /**
         * Each flow is collected into Compose state, so a new emission recomposes only the readers
         * of that value.
         */
        val vehiclesState by viewModel.stationsState.collectAsState()
        val bottomSheetState by viewModel.mapLoadingState.collectAsState()
        val loading by viewModel.loadingVisible.collectAsState()

        /**
         * Whenever loadingVisible emits true, the stations error dialog is composed. Dismissing
         * it, by the button or outside the dialog, navigates back and leaves the screen.
         */
        if (loading) {
            ErrorAlert(
                visible = true,
                titleRes = StringIds2.STATIONS_ERROR_TITLE,
                messageRes = StringIds2.STATIONS_ERROR_MESSAGE,
                onDismiss = { findNavController().navigateBack() }
            )
        }

        BottomSheetContent(
            scaffoldState = scaffoldState,
            viewState = vehiclesState,
            bottomSheetViewState = bottomSheetState,
            content = {
                // The container keeps its id when the screen's view is made again (back from a car's detail): the map
                // fragment still added finds its container by that id.
                val containerId = rememberSaveable { View.generateViewId() }
                AndroidView({ context -> mapContainer(context, containerId) })
            }
        )
    }

    /**
     * The map: the app's map fragment in a container, handing its map to the view model. It is added in the container
     * itself, so when the screen's view is made again the fragment waits for the new container, which takes it.
     */
    private fun mapContainer(context: Context, containerId: Int) = FragmentContainerView(context).apply {
        id = containerId
        doOnAttach {
            // If the container already holds a map fragment (the view was made again), that
            // fragment is given the new container. Otherwise a new one is taken from Koin and
            // added. Either way, at most one map fragment lives under this id.
            val mapFragment = (childFragmentManager.findFragmentById(id) as? MapFragment)?.also { childFragmentManager.onContainerAvailable(this) }
                ?: (get<Fragment>(named("SupportMapFragmentStringQualifier")) as MapFragment).also {
                    // commit() is asynchronous, so the fragment is added on a later frame; the id
                    // set just above must already be in place.
                    childFragmentManager.beginTransaction().add(this, it, null).commit()
                }
            // Runs on every attach, so a reused map fragment is also handed the current view
            // model.
            mapFragment.onMapReady(viewModel)
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun BottomSheetContent(
        scaffoldState: BottomSheetScaffoldState,
        viewState: VehiclesViewState,
        bottomSheetViewState: BottomSheetViewState,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
    ) {
        // isExpanded is true exactly while the scaffold's sheet is at its Collapsed value.
        val bottomSheetState = BottomSheetState(
            isExpanded = scaffoldState.bottomSheetState.currentValue == BottomSheetValue.Collapsed,
            isHidden = bottomSheetViewState.hidden
        )

        // Together with the flag above, the sheet has the theme's large rounded corners while
        // collapsed and square corners once it leaves the collapsed value.
        val sheetShape = if (!bottomSheetState.isExpanded) {
            RoundedCornerShape(0.dp)
        } else {
            MaterialTheme.shapes.large
        }

        BottomSheetScaffold(
            scaffoldState = scaffoldState,
            modifier = modifier,
            sheetShape = sheetShape,
            sheetPeekHeight = if (bottomSheetState.isHidden) 0.dp else 120.dp, // Always visible unless hidden
            sheetContent = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                ) {
                    // Drag handle
                    Box(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .align(Alignment.CenterHorizontally)
                            .background(
                                MaterialTheme.colors.onSurface.copy(alpha = 0.2f),
                                RoundedCornerShape(10.dp)
                            )
                            .size(43.dp, 5.dp)
                    )
                    // A null list and an empty list are treated alike and both show the no-vehicle
                    // text; tapping a card only reports the vehicle to the view model.
                    if (!viewState.items.isNullOrEmpty()) {
                        VehicleScreen(
                            items = viewState.items,
                            onCardClicked = { vehicle ->
                                viewModel.onVehicleSelected(vehicle)
                            }
                        )
                    } else {
                        Text(text = stringResource(StringResources.NO_VEHICLE),
                            fontSize = 15.sp,
                            modifier = Modifier.padding(15.dp)
                        )
                    }
                }
            }
        ) {
            content()
        }
    }

    @Composable
    fun DateTimeDialog(
        visible: Boolean,
        datesViewState: DatesViewState,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // When not visible, nothing is composed, so the dialog and its content leave the tree and
        // are rebuilt on the next show.
        if (visible) {
            DateTimeDialogContent(
                datesViewState = datesViewState,
                onDismiss = { onDismiss() },
                onConfirm = { onConfirm() }
            )
        }
    }


    @Composable
    private fun DateTimeDialogContent(
        datesViewState: DatesViewState,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // A back press or a tap outside the card calls onDismiss, the same as the Cancel button.
        Dialog(onDismissRequest = onDismiss) {
            Card(
                shape = RoundedCornerShape(6.dp),
                elevation = 8.dp
            ) {
                Column(
                    modifier = Modifier.padding(8.dp)
                ) {
                    Text(
                        text = stringResource(id = StringResources.DATE_START_LABEL),
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(id = StringResources.DATE_END_LABEL),
                        modifier = Modifier.padding(8.dp),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    // The dates shown come from the editing state passed in, not the confirmed
                    // dates the header shows.
                    DatesBar(datesViewState = datesViewState)
                    // Confirm only reports to the view model; closing the dialog depends on
                    // bookingPopupState turning false.
                    Button(
                        onClick = { onConfirm() },
                        modifier = Modifier
                            .height(60.dp)
                            .padding(8.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(6.dp)
                    ) {
                        Text(text = stringResource(id = StringResources.CONFIRM))
                    }
                    OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .height(60.dp)
                            .padding(8.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(6.dp),
                        border = BorderStroke(1.dp, colorResource(ColorIds.PRIMARY))
                    ) {
                        Text(text = stringResource(id = StringResources.CANCEL))
                    }
                }
            }
        }
    }

    @Composable
    private fun DateView(
        dateForm: DateForm,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        // The whole area is clickable, so tapping the label, the date or the time all open the
        // same picker.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .clickable { onClick() }
        ) {
            // A reference keeps the column placed after the dates row asks for its intrinsic height.
            Column(modifier = Modifier.constrainAs(createRef()) {}) {
                Text(text = stringResource(dateForm.labelResId))
                Text(text = dateForm.dateText)
                Text(text = dateForm.timeText)
            }
        }
    }

    @Composable
    private fun DatesBar(datesViewState: DatesViewState) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = colorResource(ColorIds.BACKGROUND_SURFACE),
            border = BorderStroke(1.dp, colorResource(ColorIds.DIVIDER)),
            elevation = 0.dp
        ) {
            // Max intrinsic height makes the row as tall as its taller date view, so the
            // full-height divider matches both sides.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
            ) {
                // Both date views weigh 1f and split what the divider leaves. For example, a 301
                // dp row minus the 1 dp divider gives 150 dp each, 8 dp padding included.
                DateView(
                    dateForm = datesViewState.toDateForm(DateType.START_DATE),
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(1f),
                    onClick = { clickOnDate(DateType.START_DATE) }
                )
                // A 1 dp wide spacer painted in the divider colour; its height comes from the
                // row's intrinsic size.
                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(colorResource(ColorIds.DIVIDER))
                )
                DateView(
                    dateForm = datesViewState.toDateForm(DateType.END_DATE),
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(1f),
                    onClick = { clickOnDate(DateType.END_DATE) }
                )
            }
        }
    }

    @Composable
    private fun ErrorAlert(
        visible: Boolean,
        titleRes: Int,
        messageRes: Int,
        onDismiss: () -> Unit
    ) {
        // A false value removes the dialog entirely. One composable serves the stations error and
        // the dates error, differing only in texts and dismiss action.
        if (visible) {
            // A back press, a tap outside and the OK button all call the same onDismiss.
            Dialog(onDismissRequest = onDismiss) {
                Card(
                    shape = RoundedCornerShape(6.dp),
                    elevation = 8.dp
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painter = painterResource(DrawableIds.ICON_ALERT),
                            contentDescription = null,
                            modifier = Modifier.size(55.dp),
                            tint = colorResource(ColorIds.ERROR)
                        )
                        Text(
                            text = stringResource(titleRes),
                            modifier = Modifier
                                .padding(8.dp)
                                .fillMaxWidth(),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = stringResource(messageRes),
                            modifier = Modifier.padding(8.dp),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                        Button(
                            onClick = onDismiss,
                            modifier = Modifier
                                .height(60.dp)
                                .padding(8.dp)
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(6.dp)
                        ) {
                            Text(text = stringResource(StringResources.OK))
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun HeaderContent(
        searchText: String?,
        datesViewState: DatesViewState,
        vehiclesViewState: VehiclesViewState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            SearchBar(
                searchText = searchText,
            )

            DatesBar(datesViewState)

            // The progress bar appears under the dates only while the vehicles state reports
            // loading, and it takes no space otherwise.
            if (vehiclesViewState.loading) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(ColorIds.PRIMARY)
                )
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun SearchBar(
        searchText: String?
    ) {
        Card(
            onClick = ::onSearchItemClick,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            backgroundColor = colorResource(ColorIds.BACKGROUND_SURFACE),
            border = BorderStroke(1.dp, colorResource(ColorIds.BORDER)),
            elevation = 0.dp
        ) {
            // A null address shows the search hint, so the bar always has text.
            Text(
                text = searchText ?: stringResource(StringIds2.SEARCH_ADDRESS_HINT),
                modifier = Modifier.padding(16.dp),
                color = colorResource(ColorIds.TEXT_SECONDARY),
                fontSize = 12.sp
            )
        }
    }

    private fun registerObservers() {
        // Each event id opens that vehicle's details. The fragment is passed as the owner of the
        // observation.
        viewModel.navigationEvents.observeEvent(this) { id -> openVehicleDetails(id) }
    }

    /**
     * The header is a separate ComposeView placed below the toolbar. It collects its own copies of
     * the view model state, apart from the fragment content.
     */
    override fun hasToolbar(): ToolbarConfig? {
        val title = getString(StringIds2.CAR_SHARING_TITLE)
        val customView = ComposeView(requireContext()).apply {
            // The header view is disposed when the view tree's lifecycle is destroyed, not when
            // the toolbar drops it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // These collections are separate from those in the fragment content, so the
                    // header and the sheet recompose independently from the same flows.
                    val searchState by viewModel.stationDetailsState.collectAsState()
                    val vehiclesState by viewModel.stationsState.collectAsState()
                    val datesState by viewModel.datesState.collectAsState()
                    HeaderContent(
                        searchText = searchState.address,
                        datesViewState = datesState,
                        vehiclesViewState = vehiclesState
                    )
                }
            }
        }
        val navigationClickListener = View.OnClickListener {
            findNavController().navigateBack()
        }

        return ToolbarConfig(title = title, abovePagerView = customView, navigationClickListener = navigationClickListener)
    }

    @Composable
    override fun SetContent() {
        // A constant key runs this once each time the content enters composition, after the
        // fragment's view exists.
        LaunchedEffect(true) {
            registerObservers()
        }
        FragmentContent()
        // The date dialog and the dates-error dialog come after the main content, so they are
        // placed above it when visible.
        val dateTimeDialogVisible by viewModel.bookingPopupState.collectAsState()
        val dialogDatesState by viewModel.datesEditionState.collectAsState()
        DateTimeDialog(
            visible = dateTimeDialogVisible,
            datesViewState = dialogDatesState,
            onDismiss = viewModel::dismissBookingPopup,
            onConfirm = viewModel::confirmBookingDates
        )
        // Dismissing the dates error only tells the view model to hide it; the screen stays open.
        val dateErrorVisible by viewModel.unavailablePopupState.collectAsState()
        ErrorAlert(
            visible = dateErrorVisible,
            titleRes = StringResources.DATES_ERROR_TITLE,
            messageRes = StringResources.DATES_ERROR_MESSAGE,
            onDismiss = viewModel::hideUnavailablePopup
        )
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including a return from the vehicle detail screen.
        viewModel.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged once per view creation, so a return that rebuilds the view logs the event again.
        viewModel.sdkTagManager.track(FeatureKey.MAAS_VEHICLE_LIST.value) {
            solraren { }
            matomo { }
        }
    }

    private fun clickOnDate(dateType: DateType) {
        // The picker always opens on the current date and time, not the date already chosen. The
        // picked date is sent with the side it was opened for.
        DatePickerDialogHelper.show(
            activity = requireContext(),
            selectedDate = Date(),
            onDateSelected = { date ->
                viewModel.updateDateRange(date, dateType)
            }
        )
    }

    fun onSearchItemClick() {
        if (hasSearchFeature) {
            // The search runs in the lifecycle scope, so it is cancelled if the fragment is
            // destroyed before a place comes back.
            lifecycleScope.launch {
                viewModel.sdkTagManager.track(FeatureKey.SEARCH_PLACES.value) {
                    solraren { }
                    matomo { }
                }
                // A null result (no place chosen) ends the coroutine without touching the view
                // model.
                val poi = GetSupportStatusUseCase.search(requireActivity(), GetSupportStatusUseCase.SearchMode.SEARCH_AROUNDME) ?: return@launch
                viewModel.onPickedPoiSelected(poi)
            }
        } else {
            context?.let {
                // Without search enabled, a short toast is shown instead; with no context
                // attached, nothing happens.
                Toast.makeText(it, "App does not have search feature", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openVehicleDetails(id: String) {
        // The start and end dates are read from the confirmed dates state at the moment of
        // navigation. The screen's own call context is passed on unchanged, null included.
        val params = bundleOf(
            "itemContext" to ItemDetailContext.CarSharingStation(
                id,
                viewModel.datesState.value.startDate,
                viewModel.datesState.value.endDate
            ),
            "callContext" to callContext
        )

        // The target screen is named by its class name as a string, so a renamed class will not be
        // caught at compile time.
        FeatureNavigation.navigateToFragment(
            findNavController(),
            "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
            params
        )
    }
}
