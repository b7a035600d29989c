package com.calberio.maps.model

/** The map model types, under the package that part of the code imports them from. */
typealias LatLng = maps.LatLng2
typealias LatLngBounds = maps.LatLngBounds2
typealias MarkerOptions = maps.MarkerOptions
typealias PolygonOptions = maps.PolygonOptions
typealias BitmapDescriptorFactory = maps.BitmapDescriptorFactory
