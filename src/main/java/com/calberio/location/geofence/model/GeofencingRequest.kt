/*
 * Describes a geofencing request: a bitmask of initial triggers plus the geofences to monitor,
 * assembled with the chainable nested Builder.
 */
package com.calberio.location.geofence.model

/**
 * Default bitmask is ENTER or DWELL, i.e. 1 or 4 = 5.
 */
class GeofencingRequest(
    val initialTrigger: Int = INITIAL_TRIGGER_ENTER or INITIAL_TRIGGER_DWELL,
    val geofences: List<Geofence> = mutableListOf()
) {

    data class Builder(
        internal var initialTrigger: Int = INITIAL_TRIGGER_ENTER or INITIAL_TRIGGER_DWELL,
        internal var geofences: MutableList<Geofence> = mutableListOf()
    ) {

        /**
         * Replaces the whole bitmask rather than adding a flag to it.
         */
        fun setInitialTrigger(initialTrigger: Int): Builder {
            this.initialTrigger = initialTrigger
            return this
        }

        fun addGeofences(geofences: List<Geofence>): Builder {
            this.geofences.addAll(geofences)
            return this
        }

        fun addGeofence(geofence: Geofence): Builder {
            this.geofences.add(geofence)
            return this
        }

        fun build(): GeofencingRequest {
            return GeofencingRequest(initialTrigger, geofences)
        }
    }

    companion object {
        /**
         * Distinct powers of two, so triggers combine with or into one Int.
         */
        const val INITIAL_TRIGGER_ENTER = 1
        const val INITIAL_TRIGGER_EXIT = 2
        const val INITIAL_TRIGGER_DWELL = 4
    }
}
