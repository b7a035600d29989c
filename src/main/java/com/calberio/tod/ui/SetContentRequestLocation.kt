/*
 * Callback that calls the fragment's requestLocation when the map asks for location.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment

private class SetContentRequestLocation(private val fragment: TodSearchFragment) : () -> Unit {

    override fun invoke() {
        fragment.requestLocation()
    }
}
