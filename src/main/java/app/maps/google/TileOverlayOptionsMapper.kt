/*
 * Wraps the shared style string in Google map style options, passing it unchanged.
 */
package app.maps.google

import maps.MapStyleOptions

internal fun MapStyleOptions.toGoogleMapStyleOptions(): com.google.android.gms.maps.model.MapStyleOptions {
    return com.google.android.gms.maps.model.MapStyleOptions(this.styleString)
}
