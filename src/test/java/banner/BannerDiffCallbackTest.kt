/*
 * Checks the banner diff callback: two banners count as the same item when their ids match, and
 * their contents differ once the title changes.
 */
package banner

import app.line3.Banner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BannerDiffCallbackTest {

    /**
     * Every field except id and title is null or zero, so each assertion depends only on those
     * two.
     */
    private fun banner(id: String, title: String?) = Banner(
        id = id, title = title, description = null, color = null, linkType = 0, picto = null,
        link = null, buttonText = null, titleColor = null, position = null, createdDate = null,
        updatedDate = null,
    )

    private val callback = BannerDiffCallback()

    @Test
    fun `a banner whose text changed stays the same item with new content`() {
        val old = banner("b1", "Works on line 1")
        val new = banner("b1", "Works on line 1 extended")

        assertTrue(callback.areItemsTheSame(old, new))
        assertFalse(callback.areContentsTheSame(old, new))
    }

    @Test
    fun `banners with different ids are different items`() {
        assertFalse(callback.areItemsTheSame(banner("b1", "Same"), banner("b2", "Same")))
    }
}
