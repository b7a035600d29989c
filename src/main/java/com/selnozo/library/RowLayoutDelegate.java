/*
 * Declares one callback, didMeasureLayout, which receives a RowLayout.
 */
package com.selnozo.library;

public interface RowLayoutDelegate {
	public void didMeasureLayout(RowLayout rowLayout);
}
