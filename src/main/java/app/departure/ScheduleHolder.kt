/*
 * Departure item wrapping a replaceable LineAndTime schedule value.
 */
package app.departure

import app.model4.LineAndTime

class ScheduleHolder(var schedulesDirect:LineAndTime):DepartureItem()
