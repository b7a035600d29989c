package app.disruptions.domain

/** One disrupted line of the light board, with the category and criticality of its disruption. */
data class DisruptionLight(
    val lineId: String,
    val category: String,
    val criticality: String,
)
