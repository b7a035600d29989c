package com.calberio.model.core.data.place

/**
 * Sub-category of a point of interest, parsed from the server's sub-category name.
 */
enum class PointOfInterestSubCategory {
    JO2024_SITE,
    JO2024_PARKANDRIDE,
    JO2024_BIKEPARK;

    companion object {
        /** Matches the name case-insensitively; an unknown name gives null. */
        fun fromString(value: String): PointOfInterestSubCategory? =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
