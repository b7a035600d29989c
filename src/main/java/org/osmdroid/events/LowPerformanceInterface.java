/*
 * Callback with no arguments, named for a low performance notice.
 */
package org.osmdroid.events;

public interface LowPerformanceInterface {
	public void onLowPerformance();
}
