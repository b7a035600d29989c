package com.calberio.design.idfm.compose.components.calendar

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.GregorianCalendar

/** The month grid of the route calendar's day picker. */
@RunWith(RobolectricTestRunner::class)
class CalendarMonthTest {

    private fun heightOf(year: Int, month: Int): Int {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var height = 0
        activity.setContent {
            CalendarMonth(persistentListOf(), GregorianCalendar(year, month, 10).time, Modifier.onSizeChanged { height = it.height })
        }
        shadowOf(Looper.getMainLooper()).idle()
        return height
    }

    @Test
    fun aFourRowMonthIsAsTallAsASixRowMonth() {
        // February 2021 starts on a Monday and fills four rows; May 2021 starts on a Saturday and fills six
        // (a pixel apart at most, as the cells' widths are rounded).
        assertEquals(heightOf(2021, 4).toFloat(), heightOf(2021, 1).toFloat(), 1f)
    }
}
