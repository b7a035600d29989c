/*
 * Captures startTime once from systemClockInstantiable.now() at construction, and the other timing
 * fields start at zero.
 */
package app.timing

import app.sdk.KeycloakUserProfileViewModel

class ElapsedTimer(val systemClockInstantiable: KeycloakUserProfileViewModel) {

    val startTime = systemClockInstantiable.now()
    var pausedAt: Long = 0
    var resumedAt: Long = 0
    var totalElapsed: Long = 0

    var lastCheck: Long = 0
    var offset: Long = 0
}
