/*
 * Passes the given flag to the view model's building toggle, then saves the opposite of the map's
 * earlier building state under a preference key.
 */
package com.calberio.pribevio.ui.home

import androidx.core.content.edit
import app.map.camera.MapDelegate

class BuildingToggleCoroutine(
        private val viewModel: HomeMapViewModel,
        private val enabled: Boolean
    ){
    suspend operator fun invoke(map: MapDelegate) {
        val buildingsEnabled = !map.isBuildingsEnabled()
        viewModel.toggleBuildingEnabled(enabled)
        // Applied asynchronously, since the core-ktx edit defaults to apply.
        viewModel.sharedPreferences.edit {
            putBoolean("pref_home_aroundme_3d_enabled", buildingsEnabled)
        }
    }
}
