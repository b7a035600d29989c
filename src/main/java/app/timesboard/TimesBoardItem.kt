package app.timesboard

import app.departure.NextDepartureItem
import app.model4.LineAndTime

/** A row of a stop's times board: one line and its next time. */
class TimesBoardItem(val lineAndTime: LineAndTime) : NextDepartureItem
