/*
 * Binds one Line into a LineInfoLayout three times, changing the criticity, the school-line
 * preference and the colour between binds. After each bind it checks whether the warning, the
 * school badge and the line icon are visible. The order matters, because the last bind must leave
 * nothing visible from the earlier ones.
 */
package com.`is`.android.components.layouts

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.line2.Line
import app.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LineInfoLayoutTest {

    @Test
    fun warningFollowsTheCriticityAndSchoolBadgeThePreference() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val layout = LineInfoLayout(context)
        val line = Line().apply { setLineId("L:B21"); setShortName("21"); setColor("0064B0"); setTextColor("#FFFFFF") }

        layout.bindLine(line, "works", "HIGH", isSchoolLine = true)
        assertEquals(View.VISIBLE, layout.lineWarningView.visibility)
        assertEquals(View.GONE, layout.schoolLineView.visibility) // school lines preference off by default

        // commit() writes straight away, so the next bind reads the switched preference.
        AppPreferences.getPreferences(context).edit().putBoolean("pref_school_lines_general", true).commit()
        // A null criticity hides the warning that "HIGH" showed before.
        layout.bindLine(line, "works", null, isSchoolLine = true)
        assertEquals(View.GONE, layout.lineWarningView.visibility)
        assertEquals(View.VISIBLE, layout.schoolLineView.visibility)

        // A line without a readable colour shows nothing of the last bind.
        line.setColor("not a colour")
        layout.bindLine(line, "works", "HIGH", isSchoolLine = false)
        // The icon is INVISIBLE, not GONE, so it still keeps its space in the row.
        assertEquals(View.INVISIBLE, layout.lineIconView.visibility)
        assertEquals(View.GONE, layout.lineWarningView.visibility)
        assertEquals(View.GONE, layout.schoolLineView.visibility)
    }
}
