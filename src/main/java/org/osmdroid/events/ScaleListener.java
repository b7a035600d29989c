/*
 * Callback that receives a float factor when the scale changes.
 */
package org.osmdroid.events;

public interface ScaleListener {
	public void onScaleChanged(float pFactor);

}
