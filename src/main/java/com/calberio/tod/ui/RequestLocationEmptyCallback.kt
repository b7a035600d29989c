package com.calberio.tod.ui

// no-op callback used by requestLocation
private object RequestLocationEmptyCallback : () -> Unit {

    /**
     * Does nothing and returns Unit. Being an object, one instance serves every use.
     */
    override fun invoke() = Unit
}
