package timesheet

/**
 * The timesheet of a line at a stop (InstantService getStopTimesheet, getStopDirectionTimesheet, getTwoStopsTimesheet).
 * Nothing in the app reads its content.
 */
class TimesheetResponse
