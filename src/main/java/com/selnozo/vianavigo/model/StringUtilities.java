/*
 * Formats a minute count as localized text. For example, 135 gives "2" + hour abbreviation + " 15
 * " + minute abbreviation, and 45 gives "45 " + minute abbreviation; the hour form zero-pads the
 * minutes, so 60 shows " 00 ".
 */
package com.selnozo.vianavigo.model;

import android.content.Context;

import com.selnozo.vianavigo.R;

public class StringUtilities {
		
	public static String formattedTimeForMinutes (Context context, int minutes) { 
		return minutes >= 60 ? minutes/60 + context.getResources().getString(R.string.hour_abbreviation) +  " " + String.format("%02d ", minutes%60) + context.getResources().getString(R.string.minute_abbreviation) : minutes + " " + context.getResources().getString(R.string.minute_abbreviation);
	}
	
}
