package app.journey.data

import app.journey.model.RecentJourney
import journey.storage.BralaLorDao
import journey.storage.toFavorite
import journey.storage.toBralaLor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BralaLorDataSource(
    private val dao: BralaLorDao
) {

    suspend fun clearAll() {
        dao.clearFavorites()
    }

    suspend fun removeJourney(uuid: String) {
        dao.delete(uuid)
    }

    fun getAllBralaLorAsFlow() : Flow<List<RecentJourney>> {
        // Each list the DAO emits is converted to RecentJourney items.
        return dao.observeFavorites().map { list ->
            list.map {
                it.toFavorite()
            }
        }
    }

    suspend fun getBralaLor(uuid: String) : RecentJourney? {
        // Returns null when getByUuid finds nothing for this uuid.
        return dao.getByUuid(uuid)?.toFavorite()
    }

    suspend fun moveBralaLor(uuid : String, fromPosition: Int, toPosition: Int) {
        dao.move(toPosition = toPosition, currentPosition = fromPosition)
    }

    suspend fun saveJourney(item: RecentJourney) {
        val saved = dao.getByUuid(item.uuid)
        // A journey that is already stored keeps its stored position, so saving it again does not
        // change its place in the order.
        val itemToSave = if (saved != null) {
            item.copy(position = saved.position)
        } else {
            // Next position after the last one, or 0 when nothing is stored yet
            item.copy(position = dao.count()?.let { it + 1 } ?: 0)
        }
        dao.insert(itemToSave.toBralaLor())
    }

    suspend fun updateJourney(item: RecentJourney) {
        // Only the uuid and journey json of item are passed on; its other fields are not written
        // here.
        dao.updateJourney(uuid = item.uuid, journey = item.json)
    }

}
