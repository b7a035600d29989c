/*
 * Data record of an operator's help link, name and optional logo.
 */
package helpurl

data class HelpUrl(
    val id: String,
    val operatorName: String,
    val helpUrl: String,
    val operatorLogo: String?
)
