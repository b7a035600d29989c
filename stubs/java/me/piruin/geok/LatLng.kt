// Stand-in for the geok library's LatLng (me.piruin:geok, served only by JitPack, not by Maven
// Central). Only the members that the project calls are here.
package me.piruin.geok

/** A position in degrees: [latitude] north, [longitude] east. */
data class LatLng(val latitude: Double, val longitude: Double)
