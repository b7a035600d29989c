/*
 * Pairs one group's journeys container with its errors, information and notice.
 */
package app.extra

public data class JourneyGroup(
    val group: String?,
    val displaySection: Boolean,
    val errors: List<JourneyError>,
    val results: JourneysContainer,
    val information: Information?,
    val noticeType: NoticeCategory?,
)
