/*
 * Hub item for the portfolio whose only state is its id, so equality, hash and both diff checks
 * depend on the id alone.
 */
package app.feed.items2

class PortfolioHubItem(
    override val id: String
): HubItem() {

    /**
     * Both diff checks fall back to equals, which compares only id, so two portfolio items with
     * the same id count as the same item with unchanged content.
     */
    override fun areItemsTheSame(newItem: HubItem): Boolean {
        return newItem is PortfolioHubItem && this == newItem
    }

    override fun areContentsTheSame(newItem: HubItem): Boolean {
        return newItem is PortfolioHubItem && this == newItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PortfolioHubItem) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "PortfolioHubItem(id=$id)"
    }
}
