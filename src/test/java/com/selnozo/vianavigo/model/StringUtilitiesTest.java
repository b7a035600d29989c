/*
 * Checks how StringUtilities.formattedTimeForMinutes renders minute counts under a plain
 * Application.
 */
package com.selnozo.vianavigo.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilitiesTest {

    @Test
    public void formatsMinutesWithHoursFromSixtyOn() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("45 min", StringUtilities.formattedTimeForMinutes(context, 45));
        // From 60 on, minutes split into hours and remaining minutes, padded to two digits: 60
        // gives 1h 00 min and 125 gives 2h 05 min, while 45 has no hour part.
        assertEquals("1h 00 min", StringUtilities.formattedTimeForMinutes(context, 60));
        assertEquals("2h 05 min", StringUtilities.formattedTimeForMinutes(context, 125));
    }
}
