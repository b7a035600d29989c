package app.disruptions.domain

import app.line3.Disruption

/** A subnetwork of a board area, with its current and future disruptions. */
data class DisruptionSubnetwork(
    val id: String,
    val name: String,
    val current: List<Disruption>,
    val futures: List<Disruption>,
)
