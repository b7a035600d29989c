package app.ixdanix

import ixdanix.NetworkPlanDownloader

/**
 * Declares no members, so only IxdaNixUseCase defaults apply to this class.
 */
class DefaultIxdaNixUseCase (
    private val repository: NetworkPlanDownloader,
): IxdaNixUseCase
