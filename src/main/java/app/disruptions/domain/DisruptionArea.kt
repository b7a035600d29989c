package app.disruptions.domain

/** An area of the network on the disruption board, with its subnetworks. */
data class DisruptionArea(
    val id: String,
    val name: String,
    val subnetworks: List<DisruptionSubnetwork>,
)
