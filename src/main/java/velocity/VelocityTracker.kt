/*
 * Factory returning a new VelocityTrackerImpl behind the VelocityTracker2 interface.
 */
package velocity

fun create(): VelocityTracker2 = VelocityTrackerImpl()
