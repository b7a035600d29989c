/*
 * Checks the snapped index and the range fraction of SliderValues for one position inside the
 * range, for positions below and above it, and for a range of zero width.
 */
package dd

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The slider's position, snapped to its step and placed within its range.
 */
class SliderValuesTest {

    @Test
    fun thePositionSnapsToTheNearestStepAndGivesItsFractionOfTheRange() {
        val values = SliderValues(exactPosition = 7.4f, stepValue = 2f, valueRange = 0f..10f)
        // A position of 7.4 with a step of 2 gives a snapped index of 8.
        assertEquals(8, values.snappedIndex)
        // The fraction follows the exact position rather than the snapped one: 7.4 over a range of
        // 10 gives 0.74.
        assertEquals(0.74f, values.fraction, 0.0001f)
    }

    @Test
    fun positionsOutsideTheRangeClampTheFraction() {
        assertEquals(0f, SliderValues(-3f, 1f, 0f..10f).fraction, 0f)
        assertEquals(1f, SliderValues(12f, 1f, 0f..10f).fraction, 0f)
        // A range of zero width gives a fraction of 0.
        assertEquals(0f, SliderValues(5f, 1f, 5f..5f).fraction, 0f)
    }
}
