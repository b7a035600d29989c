/*
 * Maps a NewsFeedsResponse with toNewsFeed. Articles without a title are dropped, and the
 * remaining fields are carried over. The page becomes page info, or stays null when the response
 * has no page.
 */
package news.feed

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsMappersTest {

    /**
     * Every field is filled, and the title can be overridden so a test can make one article
     * incomplete.
     */
    private fun article(id: String?, title: String? = "Title $id") = NewsFeedResponse(
        id = id,
        title = title,
        category = "Travaux",
        content = "Short",
        imageUrl = "https://img/$id.png",
        linkUrl = null,
        fullContent = "<p>Long</p>",
        readTime = 3,
        date = Date(0),
    )

    @Test
    fun feedKeepsCompleteArticlesAndItsPage() {
        val response = NewsFeedsResponse(
            articles = listOf(article("1"), article("2", title = null), article("3")),
            page = PageResponse(number = 2, elementsPerPage = 8, totalElements = 19, totalPages = 3),
        )

        val feed = response.toNewsFeed()

        assertEquals(listOf("1", "3"), feed.articles.map { it.articleId })
        assertEquals("Title 1", feed.articles[0].title)
        assertEquals(3, feed.articles[0].readTime)
        assertEquals(3, feed.pageInfo!!.totalPages)
        // Page number 2 passes through unchanged, not shifted by one.
        assertEquals(2, feed.pageInfo!!.pageNumber)
    }

    @Test
    fun feedWithoutPageHasNoPageInfo() {
        val feed = NewsFeedsResponse(articles = listOf(article("1")), page = null).toNewsFeed()

        assertNull(feed.pageInfo)
        assertEquals(1, feed.articles.size)
    }
}
