/*
 * ObvoBexRepository holds the list given to setNews. firstValidNews returns the first item in list
 * order whose period contains now, and getLaunchMessage gives that item's title. A null start or
 * end leaves that side open, while an unreadable date rules the item out.
 */
package app.obvobex

import app.news.NewsItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObvoBexRepositoryTest {

    /**
     * The dates use the pattern "yyyy-MM-ddTHH:mm:ss.S+0000", and every item gets display time 5.
     */
    private fun news(id: String, start: String?, end: String?) =
        NewsItem(id, "title $id", start, end, "https://localhost/$id.png", 5, null)

    @Test
    fun launchNewsIsTheFirstOneRunningNow() = runBlocking {
        val repository = ObvoBexRepository()
        repository.setNews(
            listOf(
                news("past", "2000-01-01T00:00:00.0+0000", "2000-01-02T00:00:00.0+0000"),
                news("future", "2999-01-01T00:00:00.0+0000", null),
                news("current", "2000-01-01T00:00:00.0+0000", "2999-01-01T00:00:00.0+0000"),
            )
        )

        // "past" has ended and "future" has not begun, so the third item is the first one running
        // now.
        assertEquals("current", repository.firstValidNews()?.id)
        assertEquals("title current", repository.getLaunchMessage())
    }

    @Test
    fun openPeriodsCountAndUnreadableDatesDoNot() = runBlocking {
        val repository = ObvoBexRepository()
        repository.setNews(listOf(news("bad", "yesterday", null), news("open", null, null)))
        // "bad" is skipped for its unreadable start, and "open", with both sides null, is taken.
        assertEquals("open", repository.firstValidNews()?.id)

        repository.setNews(listOf(news("bad", null, "soon")))
        // An unreadable end rules the item out even when its start is null.
        assertNull(repository.firstValidNews())
    }
}
