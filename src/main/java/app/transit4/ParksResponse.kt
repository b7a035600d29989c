package app.transit4

import n00.c_2
import app.util3.v_2

/**
 * parks is non-null and falls back to v_2.n() when not given.
 */
data class ParksResponse(
	@c_2("parks")
	val parks: List<ParkResponse> = v_2.n(),
)
