/*
 * Keeps a NetworkPlanDownloader private; the class declares no members.
 */
package app.ixdanix

import ixdanix.NetworkPlanDownloader

class PlanRepositoryHolder (
    private val repository: NetworkPlanDownloader
)
