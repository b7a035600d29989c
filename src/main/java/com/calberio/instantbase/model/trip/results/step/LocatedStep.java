/*
 * Declares a Parcelable step that also reports a map position.
 */
package com.calberio.instantbase.model.trip.results.step;

import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public interface LocatedStep extends Parcelable {
    LatLng getPosition();
}
