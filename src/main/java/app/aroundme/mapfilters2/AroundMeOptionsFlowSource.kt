package app.aroundme.mapfilters2

import android.content.Context
import app.aroundme.mapfilters.MapFiltersRepository
import app.proximity.ProximityConfigContext
import app.proximityconfig.createProximityConfigContext
import map.options.MapOptions
import sl1.m_2
import sl1.n_2
import ti1.h_2

/**
 * Reads map options for the around-me screen, using a proximity config context built once per
 * instance.
 */
internal class AroundMeOptionsFlowSource(context: Context, val repository: MapFiltersRepository) {

    private val preferences: ProximityConfigContext = createProximityConfigContext(context)

    fun observeOptions(): h_2<n_2<MapOptions?>> = repository.mapOptions.b(m_2.a(preferences, true))
}
