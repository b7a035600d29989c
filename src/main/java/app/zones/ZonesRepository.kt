/*
 * Contract exposing a Store of brand zones keyed by brand id.
 */
package app.zones

import app.transport.BrandZones
import org.mobilenativefoundation.store.store5.Store

interface ZonesRepository {
    val zones: Store<String, BrandZones>
}
