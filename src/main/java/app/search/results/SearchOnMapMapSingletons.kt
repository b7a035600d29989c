/*
 * Holds composable lambdas built once as object properties, so callers get the same instances on
 * every use: a button label for a row scope and a full-size map preview.
 */
package app.search.results

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.google.android.gms.maps.model.LatLng

import androidx.compose.foundation.layout.fillMaxSize

import resources.R
import androidx.compose.foundation.layout.RowScope

object SearchOnMapMapSingletons {
    val loadableButtonContent: @Composable RowScope.() -> Unit = @Composable {
        LoadableButtonContent()
    }

    val mapPreviewContent: @Composable () -> Unit = @Composable {
        MapPreviewContent()
    }

    @Composable
    fun RowScope.LoadableButtonContent() {
        Text(stringResource(R.string.search_on_map_button))
    }

    @Composable
    fun MapPreviewContent() {
        // The map is enabled, its selected position is fixed at 0,0, and every callback does
        // nothing, so the preview reacts to no camera, move or load event.
        SearchOnMapMap(
            isMapEnabled = true,
            selectedLatLng = LatLng(0.0, 0.0),
            onMapLatLngChanged = {},
            modifier = Modifier.fillMaxSize(),
            onCameraIdle = {},
            onMapLoaded = {},
        )
    }
}
