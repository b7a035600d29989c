/*
 * Rebuilds a Google LocationResult from the model by unwrapping each AndroidLocation back to its
 * platform Location.
 */
package com.calberio.location.google.model

import com.google.android.gms.location.LocationResult
import com.calberio.location.model.AndroidLocation

internal fun com.calberio.location.model.LocationResult.toGoogle() = LocationResult.create(locations.mapTo(arrayListOf()) { AndroidLocation.unwrap(it) })
