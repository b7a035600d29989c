/*
 * Bundles journey items, their section errors and the set's metadata into one value.
 */
package app.journey4

data class JourneyItemsContainer(
        val journeyItems: List<JourneyItem>,
        val sectionErrors: List<JourneyItem.RouteModel.SectionError>,
        val metadata: JourneySetMetadata
)
