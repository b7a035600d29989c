/*
 * Hands proximity requests straight to the local data source, unchanged.
 */
package app.transport.proximity

class ProximityRepository(
    private val localDataSource: ProximityLocalDataSource,
) {
    fun getProximities() = localDataSource.loadProximities()
}
