/*
 * Checks the trip preference classes against the real default SharedPreferences. Each class reads
 * its key when constructed. CriterionPreference replaces an unknown stored name with FASTEST and
 * writes that back. The boolean options read false when never set. setValue(null) clears loaded.
 * Writing to a Parcel and constructing from it keeps both the value and the loaded flag.
 * readFromCursor reads the column named by columnName.
 */
package app.preference

import android.app.Application
import android.content.Context
import android.database.MatrixCursor
import android.os.Parcel
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The trip planner's search options (criterion, speeds, school trips) as the journey request
 * loads them from the settings, parcels them between screens and reads them back from storage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripPreferencesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same default file the preferences read, so values committed here are seen by instances
     * constructed afterwards.
     */
    private val settings = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun criterionIsReadFromSettingsAndAnUnknownOneIsResetToFastest() {
        settings.edit().putString("pref_criterion", "LESS_WALKING").commit()
        val chosen = CriterionPreference(context)
        assertEquals("LESS_WALKING", chosen.value)
        assertTrue(chosen.loaded)

        // An unrecognised name is not kept. Constructing the preference resets both its value and
        // the stored setting to FASTEST.
        settings.edit().putString("pref_criterion", "SCENIC").commit()
        assertEquals("FASTEST", CriterionPreference(context).value)
        assertEquals("FASTEST", settings.getString("pref_criterion", null))
    }

    @Test
    fun switchesFallBackToTheirDefaultsWhenNeverSet() {
        assertFalse(UseSchoolPreference(context).value)
        assertFalse(AvoidTollsPreference(context).value)
        settings.edit().putBoolean("pref_use_school_trip", true).putBoolean("pref_avoid_tolls", true).commit()
        assertTrue(UseSchoolPreference(context).value)
        assertTrue(AvoidTollsPreference(context).value)
    }

    @Test
    fun optionsSurviveAParcelAndAChangeClearsLoaded() {
        val walk = WalkSpeedPreference(context)
        // Setting null clears the value and marks the preference not loaded. Both states survive
        // the parcel round trip.
        walk.setValue(null)
        assertFalse(walk.loaded)
        val walkBack = roundTrip(walk) { WalkSpeedPreference(it) }
        assertNull(walkBack.value)
        assertFalse(walkBack.loaded)

        val criterion = CriterionPreference(context)
        val criterionBack = roundTrip(criterion) { CriterionPreference(it) }
        assertEquals(criterion.value, criterionBack.value)
        assertTrue(criterionBack.loaded)
        // After the clear, the copy read from the parcel comes back as FASTEST rather than null.
        criterion.setValue(null)
        assertEquals("FASTEST", roundTrip(criterion) { CriterionPreference(it) }.value)
    }

    @Test
    fun storedSpeedIsReadFromItsColumnAndNullKeepsTheCurrentOne() {
        val walk = WalkSpeedPreference(context)
        val cursor = MatrixCursor(arrayOf(walk.columnName))
        // The first row holds null and the second holds 2.
        cursor.addRow(arrayOf<Any?>(null))
        cursor.addRow(arrayOf<Any?>(2))
        cursor.moveToFirst()
        walk.readFromCursor(cursor)
        // With a null cell the value stays 1, the value the instance started with. The next row's
        // 2 then replaces it.
        assertEquals(1, walk.value)
        cursor.moveToNext()
        walk.readFromCursor(cursor)
        assertEquals(2, walk.value)
    }

    /**
     * Writes the value, then rewinds to position 0 so the reader starts at the first written
     * field. The parcel is recycled even if reading throws.
     */
    private fun <T : android.os.Parcelable> roundTrip(value: T, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return read(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
