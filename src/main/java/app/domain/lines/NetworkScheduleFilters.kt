/*
 * Reads the schedule line filters from the current network's layouts, giving an empty list when
 * the network defines none.
 */
package app.domain.lines

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager

class NetworkScheduleFilters(
    private val networkManager: AppNetworkManager
) {
    fun getScheduleLinesFilters(): List<AppNetwork.Layouts.ScheduleLinesFilter> =
        networkManager.network.layouts.scheduleLinesFilters.orEmpty()
}
