/*
 * Two optional dates kept for a journey set; either may be null.
 */
package app.journey4

import java.util.Date

data class JourneySetMetadata(val previousArrivalDate: Date?, val nextStartDate: Date?)
