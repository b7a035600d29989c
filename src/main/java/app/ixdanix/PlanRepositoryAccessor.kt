/*
 * Keeps a NetworkPlanDownloader private and declares no members.
 */
package app.ixdanix

import ixdanix.NetworkPlanDownloader

class PlanRepositoryAccessor (
    private val repository: NetworkPlanDownloader
)
