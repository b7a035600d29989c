/*
 * Measure scope extended with the slot, item and span-layout providers used in grid measuring.
 */
package app.functions2

import app.layout.MeasureScope
import app.layout.SlotProvider
import collections.Function1

internal interface LazyGridMeasureScope : MeasureScope {
    val slotProvider: SlotProvider
    val itemProvider: Function1
    val spanLayoutProvider: NlProofsItem
}
