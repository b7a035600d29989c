/*
 * Builds a HomeCard from id, enabled and order on insert, and passes reads straight through to
 * HomeDao.
 */
package transport.home

import com.calberio.repository.core.data.transport.home.HomeCard

class LocalHomeCardSource(private val homeDao: HomeDao) {

    suspend fun getHomeCards() = homeDao.getHomeCards()

    suspend fun insertHomeCard(id: String, enabled: Boolean, order: Int) {
        homeDao.insertHomeCard(HomeCard(id, enabled, order))
    }

}
