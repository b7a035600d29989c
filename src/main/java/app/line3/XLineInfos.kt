/*
 * Pairs a URL with an account name; toString prints both.
 */
package app.line3

data class XLineInfos(
    val xUrl: String,
    val xAccount: String
) {
    override fun toString(): String {
        return "XLineInfos(xUrl=$xUrl, xAccount=$xAccount)"
    }
}
