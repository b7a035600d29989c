/*
 * Location provider that holds a fused location client and declares no members of its own.
 */
package app.location2

import app.location.FusedLocationClient

internal class FusedLocationProvider(
    private val fusedLocationClient: FusedLocationClient,
) : LocationProvider
