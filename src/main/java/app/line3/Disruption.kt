/*
 * Describes one disruption through its identifying strings, a validity window, the affected lines,
 * an optional URL and a list of messages. Equality, hashing and toString cover all twelve
 * properties. The lists are compared element by element through Line's own equals, so two
 * disruptions match only when their line lists hold equal elements in the same order. Dates stay
 * as raw strings and are compared as text, with no parsing.
 */
package app.line3

class Disruption(
    val category: String,
    val criticity: String,
    val id: String,
    val operatorId: String,
    val title: String,
    val issueDate: String,
    val updateDate: String,
    val startValidity: String,
    val endValidity: String,
    val lines: List<Line>,
    val url: String?,
    val messages: List<String>
) {

    /**
     * Only url may be null. The other properties are compared directly, and lines and messages use
     * List equality, which depends on order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Disruption) return false

        if (category != other.category) return false
        if (criticity != other.criticity) return false
        if (id != other.id) return false
        if (operatorId != other.operatorId) return false
        if (title != other.title) return false
        if (issueDate != other.issueDate) return false
        if (updateDate != other.updateDate) return false
        if (startValidity != other.startValidity) return false
        if (endValidity != other.endValidity) return false
        if (lines != other.lines) return false
        if (url != other.url) return false
        if (messages != other.messages) return false

        return true
    }

    /**
     * Mirrors equals field for field. url contributes 0 when null, and List.hashCode depends on
     * element order, so equal disruptions always hash alike.
     */
    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + criticity.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + operatorId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + issueDate.hashCode()
        result = 31 * result + updateDate.hashCode()
        result = 31 * result + startValidity.hashCode()
        result = 31 * result + endValidity.hashCode()
        result = 31 * result + lines.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + messages.hashCode()
        return result
    }

    /**
     * Includes the full lines and messages lists, so the output grows with their size.
     */
    override fun toString(): String {
        return "Disruption(category=$category, criticity=$criticity, id=$id, " +
                "operatorId=$operatorId, title=$title, issueDate=$issueDate, " +
                "updateDate=$updateDate, startValidity=$startValidity, endValidity=$endValidity, " +
                "lines=$lines, url=$url, messages=$messages)"
    }
}
