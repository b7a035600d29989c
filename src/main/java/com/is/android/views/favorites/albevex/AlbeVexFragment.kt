/*
 * Runs a map screen where the user drags the map under a fixed center pointer to pick a place, and
 * saves that place as a favorite. The view model's flows supply the geocode result, the chosen
 * mode, the favorite being edited and the user location. When a user drag ends, the camera target
 * is reverse geocoded. The result fills the header text, which also enables the save button. On
 * save, getFavoritePlaceRequest turns the current state into a PlaceMapper for submitFavorite. For
 * STAR mode it may first ask a use case for a name.
 */
package com.`is`.android.views.favorites.albevex

import android.content.res.Configuration
import android.location.Address
import android.widget.Toast
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.ui.button.PrimaryButton
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.calberio.core.utilities.result.getOrNull
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import mapconversion.toGoogleLatLng as toLatLng
import header.FavoriteCreationHeader
import kotlinx.coroutines.launch
import favorites.FavoritePoi
import favorites.request.PlaceMapper
import mapstyle.R as MapStyleR
import core.option.getOrNull as valueOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.transit3.Place
import androidx.compose.foundation.layout.PaddingValues
import app.feature.modules.SearchLauncher
import app.transit3.PlaceAddress
import resources.R
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.toDp

/**
 * Kept out of code shrinking; build new instances through newInstance so the arguments bundle is
 * filled.
 */
@Keep
class AlbeVexFragment : ComposeFragment(titleRes = R.string.favorite_creation_title) {
    /**
     * Internal rather than private because UiEventCollector reaches paulAlerts through it.
     */
    internal val viewModel: AlbeVexViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val geocodeState by viewModel.getGeocodeStateFlow().collectAsState()
        val modeData by viewModel.getModeStateFlow().collectAsState()
        val selectedFavorite by viewModel.selectedFavoriteStateFlow.collectAsState()
        val userLocation by viewModel.locationFlow.collectAsState(initial = null)

        // Keyed on Unit, so the event flow is collected once for as long as this content stays
        // composed.
        LaunchedEffect(Unit) {
            viewModel.events.collect(UiEventCollector(this@AlbeVexFragment))
        }

        // Keyed on the state value, so a toast shows each time the state changes to Error or
        // NotInBounds, not on every recomposition.
        LaunchedEffect(geocodeState) {
            when (geocodeState) {
                CreationState.Error -> {
                    Toast.makeText(requireActivity(), R.string.error_generic, Toast.LENGTH_LONG).show()
                }

                CreationState.NotInBounds -> {
                    Toast.makeText(requireActivity(), R.string.error_out_of_bounds, Toast.LENGTH_LONG).show()
                }

                else -> Unit
            }
        }

        val cameraPositionState = rememberCameraPositionState()

        // Runs each time the camera starts or stops moving. It only geocodes once a move has
        // stopped and that move began as a user gesture, so moves made by goToPosition or animate
        // never trigger it.
        LaunchedEffect(cameraPositionState.isMoving) {
            if (!cameraPositionState.isMoving && cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
                viewModel.reverseGeocode(cameraPositionState.position.target)
            }
        }

        val networkBounds = viewModel.appNetworkManager.network.bounds
        
        // geocodeState is read here but is not a key, so a later POI result does not re-run this.
        // Precedence is the edited favorite's coordinates first, then an already resolved POI,
        // then the network's own position.
        LaunchedEffect(networkBounds, selectedFavorite) {
            val favorite = selectedFavorite
            val poi = (geocodeState as? CreationState.Data)?.poi
            when {
                favorite?.data != null -> {
                    cameraPositionState.goToPosition(
                        favorite.data!!.lat,
                        favorite.data!!.lon,
                        animated = false
                    )
                }
                poi != null -> {
                    cameraPositionState.goToPosition(poi.latLng.latitude, poi.latLng.longitude, animated = false)
                }
                else -> {
                    // The animated move is not a gesture, so the effect above skips it; the
                    // network position is geocoded here directly so the header still gets a value.
                    val networkPosition = viewModel.appNetworkManager.network.position.toLatLng()
                    cameraPositionState.animate(
                        CameraUpdateFactory.newLatLngZoom(networkPosition, MAP_DEFAULT_ZOOM)
                    )
                    viewModel.reverseGeocode(networkPosition)
                }
            }
        }

        // Movable so each part keeps its state when the layout switches between orientations
        val mapContent = remember {
            movableContentOf { modifier: Modifier ->
                GoogleMap(
                    modifier = modifier.clearAndSetSemantics {
                        hideFromAccessibility()
                        isTraversalGroup = true
                        disabled()
                        contentDescription = ""
                    },
                    mergeDescendants = true,
                    cameraPositionState = cameraPositionState,
                    properties = MapProperties(
                        mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                            LocalContext.current,
                            MapStyleR.raw.map_style
                        )
                    ),
                    uiSettings = MapUiSettings(
                        compassEnabled = false,
                        indoorLevelPickerEnabled = false,
                        mapToolbarEnabled = false,
                        myLocationButtonEnabled = false,
                        zoomControlsEnabled = false
                    )
                )
            }
        }

        // Address text takes precedence over the POI name. Blank unless the state is LocationData,
        // and a blank header disables the save button. A derived state, so the header and button
        // content, remembered once below, read the current text.
        val headerText by remember { derivedStateOf {
            (geocodeState as? CreationState.Data)?.let { data ->
                when {
                    // When the Data state carries both an address and a POI, the address wins,
                    // matching getFavoritePlaceRequest.
                    data.address != null -> data.address.formatAddressText()
                    data.poi != null -> data.poi.name.orEmpty()
                    else -> ""
                }
            } ?: ""
        } }

        val headerContent = remember {
            movableContentOf { modifier: Modifier ->
                val coroutineScope = rememberCoroutineScope()
                // Positional arguments are the header text, the loading flag, the current mode,
                // the edit permission, the modifier, then the search, locate and mode callbacks.
                FavoriteCreationHeader(
                    headerText,
                    geocodeState is CreationState.Loading,
                    modeData,
                    viewModel.editAllowed,
                    modifier,
                    {
                        // Suspends until the search screen returns. A null result leaves the
                        // current selection as it is.
                        viewModel.viewModelScope.launch {
                            val poi = SearchLauncher.search(requireActivity(), SearchLauncher.Mode.BNA, bundleOf())
                            if (poi != null) {
                                viewModel.selectPoi(poi)
                            }
                        }
                    },
                    {
                        // Does nothing until a location has arrived, since the flow starts at
                        // null. The move is animated at the default zoom and does not geocode,
                        // because it is not a gesture.
                        userLocation?.let { location ->
                            coroutineScope.launch {
                                cameraPositionState.goToPosition(location.latitude, location.longitude, animated = true)
                            }
                        }
                    },
                    { viewModel.selectMode(it) }
                )
            }
        }

        val buttonContent = remember {
            movableContentOf { modifier: Modifier ->
                PrimaryButton(
                    stringResource(R.string.favorite_creation_save),
                    modifier.padding(PaddingValues(Spacing.standard.toDp())),
                    headerText.isNotBlank(),
                    {
                        // Reads the state values current at click time. A null request means the
                        // state was not Data or the name lookup failed, and in either case nothing
                        // is submitted.
                        viewModel.viewModelScope.launch {
                            val request = getFavoritePlaceRequest(geocodeState, modeData, selectedFavorite)
                                ?: return@launch
                            viewModel.submitFavorite(request)
                        }
                    }
                )
            }
        }

        val pointerContent = remember {
            movableContentOf { modifier: Modifier ->
                MapCenterPointer(modifier = modifier)
            }
        }

        // Any orientation other than portrait, including an undefined one, takes the side-by-side
        // layout.
        val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

        if (isPortrait) {
            Box(modifier = Modifier.fillMaxSize()) {
                mapContent(Modifier.fillMaxSize())
                headerContent(Modifier.align(Alignment.TopCenter))
                pointerContent(Modifier.align(Alignment.Center))
                buttonContent(Modifier.align(Alignment.BottomCenter))
            }
        } else {
            Row {
                // In landscape the header and button share the left 30 percent, with the spacer
                // pushing the button to the bottom; the map and pointer take the remaining 70
                // percent.
                Column(modifier = Modifier.weight(0.3f)) {
                    headerContent(Modifier)
                    Spacer(modifier = Modifier.weight(1f))
                    buttonContent(Modifier)
                }
                Box(modifier = Modifier.weight(0.7f)) {
                    mapContent(Modifier.fillMaxSize())
                    pointerContent(Modifier.align(Alignment.Center))
                }
            }
        }
    }

    private fun Address.formatAddressText(): String {
        // Null lines are dropped. For example, the lines "1 Main St" and "Springfield" give "1
        // Main St Springfield", and a single line gives just that line.
        val addressText = listOfNotNull(getAddressLine(0), getAddressLine(1)).joinToString(" ")
        return addressText
    }

    /**
     * Returns null unless the state is Data. An address takes precedence over a POI, and if
     * neither is present, id and type keep PlaceMapper's defaults.
     */
    internal suspend fun getFavoritePlaceRequest(state: CreationState?, typeFavorite: FavoritePlace.Mode?, favorite: FavoritePlace?): PlaceMapper? {
        val initializedFavorite =
            if (state is CreationState.Data) {
                val address = state.address
                val poi = state.poi

                val place = PlaceMapper().apply {
                    val placeAddress = PlaceAddress()
                    if (address != null) {
                        // Uses the "id" from the address extras when extras exist. Otherwise it
                        // builds a synthetic id from the coordinates: 48.85, 2.35 gives
                        // "ADDRESS|48.85,2.35".
                        id = if (address.extras != null) {
                            address.extras.getString("id")
                        } else {
                            "ADDRESS|${address.latitude},${address.longitude}"
                        }
                        placeAddress.run {
                            city = address.locality ?: ""
                            lat = address.latitude
                            lon = address.longitude
                            name = address.getAddressLine(0)
                            postCode = address.postalCode
                        }
                        type = Place.PlaceType.ADDRESS
                    } else if (poi != null) {
                        id = poi.id
                        type = Place.PlaceType.POINTOFINTEREST
                        placeAddress.run {
                            city = poi.city
                            lat = poi.latLng.latitude
                            lon = poi.latLng.longitude
                            name = poi.name
                            postCode = poi.zipCode
                        }
                    }
                    // The label comes from the mode. The pictogram is looked up by the mode's
                    // name, so it needs a Picto constant with that exact name; a null mode leaves
                    // it null.
                    label = getString(FavoritePoi.labelFor(typeFavorite))
                    favoriteType = typeFavorite?.let { FavoritePlace.Picto.valueOf(it.name) }
                    this.address = placeAddress
                }
                // For STAR mode, the edited favorite's label is passed as a seed only when it
                // differs from the default label; otherwise the seed is blank. A failed use case
                // aborts the whole request, and a missing or blank name falls back to the city.
                if (typeFavorite == FavoritePlace.Mode.STAR) {
                    val starLabel = favorite?.label
                        .takeIf { it != place.label } ?: ""
                    val nameOption = viewModel.getFavoriteNameUseCase.invoke(
                        requireActivity(),
                        starLabel,
                        city = place.address?.city,
                        address = place.address?.name,
                        postCode = place.address?.postCode
                    ).getOrNull() ?: return null
                    val computedName = nameOption.valueOrNull()
                    place.label = if (computedName.isNullOrBlank()) {
                        place.address?.city
                    } else {
                        computedName
                    }
                }
                place
            } else {
                null
            }
        return initializedFavorite
    }

    /**
     * Both branches target the given point at MAP_DEFAULT_ZOOM. The animated branch suspends while
     * the camera animates, and the other jumps immediately.
     */
    suspend fun CameraPositionState.goToPosition(latitude: Double, longitude: Double, animated: Boolean) {
        val update = CameraPosition.builder()
            .target(LatLng(latitude, longitude))
            .zoom(MAP_DEFAULT_ZOOM)
            .build()
            .let {
                CameraUpdateFactory.newCameraPosition(it)
            }

        if (animated) {
            animate(update)
        } else {
            move(update)
        }
    }

    companion object {
        const val MAP_DEFAULT_ZOOM = 13f

        /**
         * Only non-null arguments are written, and the mode is stored as its string form.
         * MODE_EDIT_ALLOWED is always written and defaults to true.
         */
        fun newInstance(favoriteId: String? = null, selectedMode: FavoritePlace.Mode? = null, modeEditAllowed: Boolean = true) = AlbeVexFragment().also {
            it.arguments = bundleOf().apply {
                if (favoriteId != null) {
                    putString("TO_UPDATE_ID_ARG", favoriteId)
                }
                if (selectedMode != null) {
                    putString("SELECTED_MODE_ARG", selectedMode.toString())
                }
                putBoolean("MODE_EDIT_ALLOWED", modeEditAllowed)
            }
        }
    }
}
