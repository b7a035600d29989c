package com.`is`.android.sharedextensions

import app.util.getDayOfWeekIndex
import java.util.Date

/** Days between the Monday of this date's week and this date: 0 on a Monday, 6 on a Sunday. */
val Date.numberOfDaysSinceLastMonday: Int
    get() = getDayOfWeekIndex()
